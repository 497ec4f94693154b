/*
 * Carries a join flag, a score and a minus score as primitives that start at false and 0, plus a
 * nullable percentage.
 */
package cn.nordalix.polling.entity.bo.task;

public final class TopCategoryScoreBO {
    private boolean join;
    private float minusScore;
    private float score;
    /**
     * Boxed Float, unlike score, so it stays null until set, and unboxing it without a check
     * throws NullPointerException.
     */
    private Float scorePercent;

    public final boolean getJoin() {
        return this.join;
    }

    public final float getMinusScore() {
        return this.minusScore;
    }

    public final float getScore() {
        return this.score;
    }

    public final Float getScorePercent() {
        return this.scorePercent;
    }

    public final void setJoin(boolean join) {
        this.join = join;
    }

    public final void setMinusScore(float minusScore) {
        this.minusScore = minusScore;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    public final void setScorePercent(Float scorePercent) {
        this.scorePercent = scorePercent;
    }
}
