package cn.nordalix.building.biz.presenter.safety;

import java.util.List;

public interface SafetyCheckListView {
    /**
     * results and selected are raw Lists, so element types are not checked.
     */
    void showCheckResults(List results);

    void showSelectedChecks(List selected);

    void showKeyword(String keyword);

    void showCheckListLoading();

    void hideCheckListLoading();
}
