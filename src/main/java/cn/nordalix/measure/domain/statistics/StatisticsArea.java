package cn.nordalix.measure.domain.statistics;

/**
 * One area of the area statistics answer (StatisticsAreaResponse); the app reads none of its
 * fields.
 */
public class StatisticsArea {
}
