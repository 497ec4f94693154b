/*
 * Declares reading, showing and adding title ids held as a Long list.
 */
package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

public interface ModuleTitleView {
    List<Long> getTitles();

    void showTitles(List<Long> titles);

    void addTitles(List<Long> list);
}
