/*
 * Concrete NodeAdapter for BaseCrumbFilterView that labels each row with the filter view's
 * getNodeName.
 */
package cn.nordalix.widget.filter;

import android.content.Context;

import java.util.List;

class DefaultNodeAdapter extends BaseCrumbFilterView.NodeAdapter {
    final BaseCrumbFilterView outerView;

    DefaultNodeAdapter(BaseCrumbFilterView filterView, Context context, List items) {
        // NodeAdapter is an inner class, so filterView is given as its enclosing instance.
        filterView.super(context, items);
        outerView = filterView;
    }

    @Override
    String getLabel(Object node) {
        return outerView.getNodeName(node);
    }
}
