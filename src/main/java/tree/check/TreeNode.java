/*
 * One node of the check tree: it wraps a caller item with its parent, depth and child list, plus
 * the check fields that CheckTreeHelper reads and updates.
 */
package tree.check;

import java.util.List;

class TreeNode {
    private Object data;
    private TreeNode parent;
    private int level;
    private List children;
    private Boolean checkedState; // null, true, false三种选中状态
    /**
     * Own checked flag; applyChecked sets it only on checkable nodes, while checkedState reflects
     * the subtree.
     */
    private boolean checked;
    /**
     * Cleared once children are attached; only selectable nodes receive their tri-state directly
     * from a check.
     */
    private boolean selectable;
    /**
     * Fixed at construction from the helper's filter.
     */
    private boolean checkable;

    public TreeNode(Object data, TreeNode parent, List children, int level, boolean checkable) {
        this.data = data;
        this.parent = parent;
        this.children = children;
        // New nodes start with tri-state false and selectable, with checked left at its primitive
        // default of false.
        checkedState =  Boolean.FALSE;
        selectable = true;
        this.level = level;
        this.checkable = checkable;
    }

    public List getChildren() {
        return children;
    }

    public Boolean getCheckedState() {
        return checkedState;
    }

    public Object getData() {
        return data;
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public void setCheckedState(Boolean checkedState) {
        this.checkedState = checkedState;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
