/*
 * Shows a category tree level by level with several leaves selectable, giving
 * BaseTreeMultiLeafChoiceView each node's name and child list. Child lists come straight from
 * Category.getChildren unless selectedLeaves is set, in which case only the children found in it
 * are kept.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.widget.tree.BaseTreeMultiLeafChoiceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @desc: 多级-多叶子节点选择树
 */
public class MultiLeafCategoryTreeView extends BaseTreeMultiLeafChoiceView<Category> {

    /**
     * Stays null unless assigned; while null, getChildNodes shows every child unfiltered.
     */
    private List selectedLeaves;

    public MultiLeafCategoryTreeView(Context context) {
        this(context, null);
    }

    public MultiLeafCategoryTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getNodeName(Category rootCategory) {
        return rootCategory.getName();
    }

    @Override
    public List getChildNodes(Category category) {
        // 过滤出需要显示的节点
        List allChildren = category.getChildren();
        if (selectedLeaves != null) {
            // Filtering works on a copy, so the list that getChildren returned is not changed; a
            // child stays only if selectedLeaves.contains finds it, which depends on
            // Category.equals.
            List children = new ArrayList(allChildren);
            Iterator it = children.iterator();
            while (it.hasNext()) {
                if (!selectedLeaves.contains(it.next())) {
                    it.remove();
                }
            }
            return children;
        }
        return allChildren;
    }
}
