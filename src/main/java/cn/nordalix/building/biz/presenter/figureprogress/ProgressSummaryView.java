package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.building.domain.biz.progresssummary.ProgressFormData;

import java.util.List;

import kotlin.Pair;

public interface ProgressSummaryView {
    void showSummary(List summary);
    void showProgressTable();
    void showProgressEmpty();
    /**
     * pair is a raw Pair, so its component types are not checked by the compiler.
     */
    void showProgressPair(Pair pair);
    /**
     * A Java two-dimensional array may have rows of different lengths, so an implementation should
     * not assume a rectangular grid.
     */
    void showProgressForm(ProgressFormData[][] progress);
    void clearSummary();
    void refreshSummary();
}
