/*
 * Describes one scoring condition: its index and text, a count of issues, an issue range given by
 * two int bounds, and a float score. Every field has a plain getter and setter, so the object does
 * no scoring itself and only carries values worked out elsewhere.
 */
package cn.nordalix.polling.entity.bo.score.notmeasure;

public final class CategoryScoreItemBO {
    private int conditionIndex;
    private String conditionText;
    private int issueNum;
    /**
     * Setters store any int, so nothing keeps minIssueRange at or below maxIssueRange or keeps
     * issueNum between them; a range of 5 to 2 is kept exactly as given.
     */
    private int maxIssueRange;
    private int minIssueRange;
    private float score;

    public final int getConditionIndex() {
        return this.conditionIndex;
    }

    public final String getConditionText() {
        return this.conditionText;
    }

    public final int getIssueNum() {
        return this.issueNum;
    }

    public final int getMaxIssueRange() {
        return this.maxIssueRange;
    }

    public final int getMinIssueRange() {
        return this.minIssueRange;
    }

    public final float getScore() {
        return this.score;
    }

    public final void setConditionIndex(int conditionIndex) {
        this.conditionIndex = conditionIndex;
    }

    public final void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }

    public final void setIssueNum(int issueNum) {
        this.issueNum = issueNum;
    }

    public final void setMaxIssueRange(int maxIssueRange) {
        this.maxIssueRange = maxIssueRange;
    }

    public final void setMinIssueRange(int minIssueRange) {
        this.minIssueRange = minIssueRange;
    }

    public final void setScore(float score) {
        this.score = score;
    }
}
