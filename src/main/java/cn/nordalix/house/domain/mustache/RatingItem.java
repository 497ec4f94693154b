/*
 * Pairs a rating dimension with its score; the score is a String, so no numeric range is enforced.
 */
package cn.nordalix.house.domain.mustache;

/**
 * 评分项
 */
public class RatingItem {

    /**
     * 评分维度名称
     */
    String dimension;

    /**
     * 评分分数
     */
    String score;

    public RatingItem(String dimension, String score) {
        this.dimension = dimension;
        this.score = score;
    }
}
