/*
 * Declares opening a figure fragment from a given BaseFragment, with project id, area code and
 * title.
 */
package cn.nordalix.building.biz.presenter.figureprogress;

import cn.nordalix.widget.fragment.BaseFragment;

public interface FigureFragmentView {
    void openFigureFragment(BaseFragment from, long projectId, long areaCode, String title);
}
