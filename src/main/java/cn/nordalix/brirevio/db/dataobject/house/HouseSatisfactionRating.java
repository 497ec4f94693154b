/*
 * Holds one rating as a dimension String and an int score. A new instance has a null dimension and
 * a score of 0, and no range is enforced on the score.
 */
package cn.nordalix.brirevio.db.dataobject.house;

public class HouseSatisfactionRating {

    // 评价类型
    private String dimension;

    // 评分
    private int score;

    public HouseSatisfactionRating() {
    }

    public String getDimension() {
        return dimension;
    }

    public int getScore() {
        return score;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
