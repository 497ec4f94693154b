package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

import app.callback.Callback2;

/**
 * View contract for module titles: read, replace or append.
 */
public interface ModuleTitleView extends Callback2 {
    List getTitles();

    void showTitles(List titles);

    void addTitles(List list);
}
