/*
 * Declares showing a raw List of items, so the element type is not fixed.
 */
package cn.nordalix.building.biz.presenter.safety;

import java.util.List;

public interface SafetyItemView {
    void showItems(List items);
}
