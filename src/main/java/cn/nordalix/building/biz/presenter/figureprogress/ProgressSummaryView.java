/*
 * Declares progress-summary display: an Area list, a table or empty state, a kotlin Pair of two
 * string lists, and a two-dimensional ProgressFormData grid.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.building.domain.biz.progresssummary.ProgressFormData;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.List;

import kotlin.Pair;

public interface ProgressSummaryView {
    void showSummary(List<Area> summary);
    void showProgressTable();
    void showProgressEmpty();
    void showProgressPair(Pair<List<String>, List<String>> pair);
    void showProgressForm(ProgressFormData[][] progress);
    void clearSummary();
    void refreshSummary();
}
