/*
 * Wraps caller items in TreeNode objects and tracks the check state of a multi-select tree.
 * initData or initNodes must run first: most queries return null, or fail, while roots is null.
 * setFilter must come before them, because checkability is fixed when a node is built. Items are
 * matched by getItemKey, and the public methods take that key, not the item. A check goes through
 * applyChecked, which sets node flags and has updateParentState recompute each ancestor's
 * tri-state. notifyListener then reports the change and, when the tree is uniform, the overall
 * result.
 */
package tree.check;

import cn.nordalix.util.common.ObjectUtil;
import logging.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 树状多选状态处理
 */
public abstract class CheckTreeHelper<T, K> {
    /**
     * Level-1 nodes; null until initNodes or initData replaces it with a new list.
     */
    private List<TreeNode> roots;
    private CheckListener listener;
    /**
     * Copy of allItems as passed to initData; getRemainingItems returns it unchanged.
     */
    private List remainingItems;
    /**
     * Item keys whose nodes may be checked; while the list is empty every new node is checkable.
     */
    private List filter = new ArrayList();

    /**
     * Logs the subtree under the node with this key breadth-first, one debug line per level, each
     * entry as name-checked-state. Example: A with children B and C gives a line for A, then one
     * line for B and C. The key must belong to a node in the tree.
     */
    private void logTree(Object item) {
        TreeNode node = findNode(item);
        int level = node.getLevel();
        ArrayDeque<TreeNode> queue = new ArrayDeque<>();
        queue.offer(node);
        StringBuffer stringBuffer = new StringBuffer();

        while (!queue.isEmpty()) {
            node = queue.poll();
            // Levels grow by one along the queue, so a level change marks the end of a row.
            if (node.getLevel() != level) {
                Logger.debug(stringBuffer.toString() + "__________________________________");
                stringBuffer = new StringBuffer();
                level = node.getLevel();
            }
            stringBuffer.append(getItemName((K) getNodeKey(node)) + "-" + node.isChecked() + "-" + node.getCheckedState() + "   ");
            List children = node.getChildren();
            if (children != null) {
                Iterator iterator = children.iterator();
                while (iterator.hasNext()) {
                    queue.offer((TreeNode)iterator.next());
                }
            }
        }
        Logger.debug(stringBuffer.toString());
    }

    /**
     * Hangs the flat item list under the roots breadth-first. Each polled node takes every
     * remaining item whose parent key equals its key, removes it from the list and queues the new
     * child, so that child's own children are found later. Example: roots [A] and items B(parent
     * A), C(parent B), D(parent Z). A gets B, B gets C, C gets nothing, and D never matches, so it
     * stays out of the tree.
     */
    private void attachNodes(CopyOnWriteArrayList<Object> items) {
        ArrayDeque<TreeNode> queue = new ArrayDeque<>();
        for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
            TreeNode node = (TreeNode) iterator.next();
            queue.offer(node);
        }
        while (!queue.isEmpty()) {
            TreeNode node = queue.poll();
            // Nodes still queued when every item is placed keep the empty child list given at
            // construction.
            if (items.isEmpty()) {
                return;
            }

            List nodes = new ArrayList();
            for (Object item : items) {
                if (getParentKey((T) item).equals(getNodeKey(node))) {
                    items.remove(item);
                    // 有子节点的节点不再可选
                    node.setSelectable(false);
                    boolean checkable = filter.isEmpty() || filter.contains(getItemKey((T) item));
                    // 若不在过滤列表则不可选择
                    TreeNode newNode = new TreeNode(item, node, new ArrayList(), node.getLevel() + 1, checkable);
                    // 新节点默认可选
                    newNode.setSelectable(true);
                    queue.offer(newNode);
                    nodes.add(newNode);
                }
            }
            // Replaces the child list even when nothing matched, leaving it empty.
            node.setChildren(nodes);
        }
    }

    /**
     * Always reports a change. The overall state is reported only when computeCheckState finds
     * every checkable node checked, or every one unchecked; a mixed tree sends no state call.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.notifyChanged();
            Boolean allCheckedState = computeCheckState();
            if (allCheckedState != null) {
                listener.notifyCheckState(allCheckedState);
            }
        }
    }

    /**
     * Recomputes the parent's tri-state after chiledNode changed, and climbs toward the root while
     * parents change. Every sibling is compared with the changed node, using the checked flag for
     * checkable nodes and the tri-state for the others. If all agree, the parent takes the changed
     * node's value; if any differs, the parent becomes null (mixed). Example: parent P is false,
     * with checkable leaves X and Y unchecked. Checking X makes Y differ, so P becomes null.
     * Checking Y afterwards makes both agree, so P becomes true.
     */
    private void updateParentState(TreeNode chiledNode) {
        TreeNode parent = chiledNode.getParent();
        if (parent == null) {
            return;
        }

        // 所有兄弟节点状态一致时，父节点才跟随该节点的状态
        boolean needCheckParent = true;
        for (Iterator iterator = parent.getChildren().iterator(); iterator.hasNext();) {
            TreeNode node = (TreeNode) iterator.next();

            boolean stateDiffers;
            // For the changed node itself, a checkable node counts as differing when its tri-state
            // is null or disagrees with its own checked flag.
            if (getNodeKey(node).equals(getNodeKey(chiledNode))) {
                stateDiffers = chiledNode.isCheckable() && (chiledNode.getCheckedState() == null
                        || chiledNode.getCheckedState() != chiledNode.isChecked());
            } else if (chiledNode.isCheckable() && node.isCheckable()) {
                // Boolean states are compared by reference here. This matches comparison by value
                // because every stored state is null, Boolean.TRUE or Boolean.FALSE, coming from
                // the constructor or from autoboxing.
                stateDiffers = chiledNode.isChecked() != node.isChecked()
                        || chiledNode.getCheckedState() != node.getCheckedState();
            } else if (chiledNode.isCheckable() && !node.isCheckable()) {
                // Checkable node against a non-checkable sibling: the sibling's tri-state, when
                // set, must equal the node's checked flag, and the two tri-states must be
                // identical.
                stateDiffers = (node.getCheckedState() != null
                        && chiledNode.isChecked() != node.getCheckedState())
                        || chiledNode.getCheckedState() != node.getCheckedState();
            } else if (!chiledNode.isCheckable() && node.isCheckable()) {
                // Mirror case: the changed node's tri-state, when set, must equal the sibling's
                // checked flag, and the tri-states must be identical.
                stateDiffers = (chiledNode.getCheckedState() != null
                        && chiledNode.getCheckedState() != node.isChecked())
                        || chiledNode.getCheckedState() != node.getCheckedState();
            } else {
                // Neither node is checkable, so only the tri-states are compared.
                stateDiffers = chiledNode.getCheckedState() != node.getCheckedState();
            }

            if (stateDiffers) {
                needCheckParent = false;
                break;
            }
        }

        boolean checkRoot;
        if (needCheckParent) {
            // A parent that already holds the same non-null state cannot change anything above it,
            // so the climb stops.
            if (parent.getCheckedState() != null && parent.getCheckedState() == chiledNode.getCheckedState()) {
                checkRoot = false;
            } else {
                checkRoot = true;
                if (chiledNode.isCheckable()) {
                    parent.setCheckedState(chiledNode.isChecked());
                } else {
                    parent.setCheckedState(chiledNode.getCheckedState());
                }
            }
        } else if (parent.getCheckedState() != null) {
            // Reached when a sibling differs: the parent becomes mixed and its ancestors are
            // updated. A parent that is already null is left alone, and the climb stops.
            checkRoot = true;
            parent.setCheckedState(null);
            updateParentState(parent);
        } else {
            checkRoot = false;
        }
        if (checkRoot) {
            updateParentState(parent);
        }

    }

    /**
     * 设置单个节点的选中状态
     * @param recursive 是否将子节点状态也更新
     */
    private void applyChecked(TreeNode node, boolean checkState, boolean recursive) {
        // Nothing to do when the node's checked flag and its tri-state both already equal the
        // requested value.
        if (node.isChecked() == checkState && node.getCheckedState() != null
                && node.getCheckedState() == checkState) {
            return;
        }

        // add and poll use opposite ends of the deque, so nodes are handled first in, first out,
        // that is breadth-first. With recursive false, only the starting node is processed.
        ArrayDeque<TreeNode> stack = new ArrayDeque<>();
        stack.add(node);
        while (!stack.isEmpty()) {
            TreeNode poll = stack.poll();
            // Only checkable nodes take the checked flag. Only selectable nodes, which stop being
            // selectable once children are attached, take the tri-state directly; a parent's
            // tri-state comes from updateParentState on its children.
            if (poll.isCheckable()) {
                poll.setChecked(checkState);
            }
            if (poll.isSelectable()) {
                poll.setCheckedState(checkState);
            }
            // Every visited node propagates upward again, so a recursive check can walk the same
            // ancestors many times.
            updateParentState(poll);
            if (!recursive) {
                continue;
            }
            List children = poll.getChildren();
            if (children == null || children.isEmpty()) {
                continue;
            }

            for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                stack.add((TreeNode)iterator.next());
            }
        }
        // Logs the resulting subtree after each change.
        logTree(getNodeKey(node));
    }

    /**
     * Searches each root's subtree depth-first, pre-order, for the first node whose key equals
     * item. With duplicate keys, the earliest in root order wins. Returns null when roots is unset
     * or nothing matches.
     */
    private TreeNode findNode(Object item) {
        if (roots == null) {
            return null;
        }
        List treeNodes = new ArrayList();

        Iterator iterator = roots.iterator();

        // 多个根，遍历找出
        while (iterator.hasNext()) {
            TreeNode node = (TreeNode) iterator.next();
            collectNodes(node, item, false, treeNodes);

            if (treeNodes.size() > 0) {
                return (TreeNode)treeNodes.get(0);
            }
        }
        return null;

    }

    /**
     * Depth-first collector. With includeChildItems false it adds a matching node and does not
     * look below it. With true it also adds every descendant of each visited node. findNode, its
     * only caller, passes false.
     */
    private void collectNodes(TreeNode currentNode, Object item, boolean includeChildItems, List<TreeNode> treeNodes) {
        if (getNodeKey(currentNode).equals(item)) {
            treeNodes.add(currentNode);
            if (!includeChildItems) {
                return;
            }
        }
        List children = currentNode.getChildren();
        if (children.isEmpty()) {
            return;
        }

        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            TreeNode node = (TreeNode) iterator.next();
            if (includeChildItems) {
                treeNodes.add(node);
            }
            collectNodes(node, item, includeChildItems, treeNodes);
        }
    }

    /**
     * Maps nodes to their keys, keeping their order.
     */
    private List toKeyList(List<TreeNode> nodes) {
        ArrayList items = new ArrayList();
        Iterator iterator = nodes.iterator();

        while (iterator.hasNext()) {
            TreeNode node = (TreeNode) iterator.next();
            items.add(getNodeKey(node));
        }
        return items;
    }

    /**
     * Walks every node breadth-first, looking only at the checked flags of checkable nodes.
     * Returns true when all are checked, false when none are, and null as soon as both kinds
     * appear. With no checkable node at all, both flags stay true and the result is true, so
     * isAllChecked gives true and isAllUnchecked false. With roots unset, the result is null.
     */
    private Boolean computeCheckState() {
        if (roots == null) {
            return null;
        }
        ArrayDeque<TreeNode> queue = new ArrayDeque<>();
        for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
            TreeNode node = (TreeNode) iterator.next();
            queue.add(node);
        }

        // 广度优先遍历树，来判断是已全选还是全不选
        boolean allChecked = true;
        boolean allUnchecked = true;
        while (!queue.isEmpty()) {
            TreeNode node = queue.poll();

            if (node.isCheckable()) {
                if (node.isChecked()) {
                    allUnchecked = false;
                } else {
                    allChecked = false;
                }
            }
            if (!allUnchecked && !allChecked) {
                return null;
            }

            List children = node.getChildren();
            if (children == null) {
                continue;
            }

            for (Iterator childrenIt = children.iterator(); childrenIt.hasNext();) {
                queue.add((TreeNode) childrenIt.next());
            }
        }

        if (allChecked) {
            return true;
        }
        if (allUnchecked) {
            return false;
        }

        return null;
    }

    public boolean isAllChecked() {
        Boolean allChecked = computeCheckState();
        return allChecked != null && allChecked;
    }

    public boolean isNodeChecked(Object item) {
        TreeNode node = findNode(item);
        return node != null ? node.isSelectable() : false;
    }

    public boolean isAllUnchecked() {
        Boolean allChecked = computeCheckState();
        return allChecked != null && !allChecked;
    }

    /**
     * Checks each listed key without touching its children. Each found key notifies the listener
     * separately; unknown keys are skipped.
     */
    public void checkNodes(List items) {
        if (items != null) {
            for (Object item : items) {
                setChecked(item, true, false);
            }
        }
    }

    /**
     * Affects only nodes created afterwards; existing nodes keep their checkable flag. Entries are
     * item keys as returned by getItemKey.
     */
    public void setFilter(List filter) {
        this.filter = filter;
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces, rather than extends, the children of the node with this key, with new nodes one
     * level deeper. Each child copies the parent's checked flag into both its checked flag and its
     * tri-state, even when the child itself is not checkable. The parent turns unselectable only
     * if items is non-empty. No ancestor state is recomputed and the listener is not called. An
     * unknown key does nothing.
     */
    public void addChildren(Object item, List items) {
        TreeNode node = findNode(item);
        if (node == null) {
            return;
        }

        List children = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object everyItem = iterator.next();
            node.setSelectable(false);
            boolean checkable = filter.isEmpty() || filter.contains(getItemKey((T) everyItem));
            TreeNode newNod = new TreeNode(everyItem, node, new ArrayList(), node.getLevel() + 1, checkable);
            newNod.setChecked(node.isChecked());
            newNod.setCheckedState(node.isChecked());
            newNod.setSelectable(true);
            children.add(newNod);
        }
        node.setChildren(children);
    }

    /**
     * Replaces the whole tree with childless level-1 nodes, which addChildren can fill later;
     * remainingItems is left as it was.
     */
    public void initNodes(List items) {
        roots = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object everyItem = iterator.next();
            boolean checkable = filter.isEmpty() || filter.contains(getItemKey((T) everyItem));
            TreeNode newNod = new TreeNode(everyItem, null, new ArrayList(), 1, checkable);
            roots.add(newNod);
        }
    }

    public void initData(List rootItems, List allItems) {
        // Copied before the removal below, so it still contains the roots if allItems did.
        remainingItems = new ArrayList();
        remainingItems.addAll(allItems);


        // Changes the caller's allItems in place: root items are taken out, so only candidates for
        // child nodes remain.
        allItems.removeAll(rootItems);
        roots = new ArrayList();
        Iterator iterator = rootItems.iterator();
        while (iterator.hasNext()) {
            Object everyItem = iterator.next();
            boolean checkable = filter.isEmpty() || filter.contains(getItemKey((T) everyItem));
            TreeNode newNod = new TreeNode(everyItem, null, new ArrayList(), 1, checkable);
            roots.add(newNod);
        }


        // Copy-on-write, so attachNodes can remove placed items while iterating; the iterator
        // works on a snapshot.
        CopyOnWriteArrayList copy = new CopyOnWriteArrayList();
        copy.addAll(allItems);
        attachNodes(copy);
    }

    /**
     * Checks or unchecks each root's whole subtree; the listener is notified once per root.
     */
    public void setAllChecked(boolean checked) {
        for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
            TreeNode node = (TreeNode) iterator.next();
            setChecked(getNodeKey(node), checked, true);
        }
    }

    /**
     * 设置一个节点的选中状态
     *
     * @param checked    是否选中
     * @param recursive 是否包含子节点
     */
    public void setChecked(Object item, boolean checked, boolean recursive) {
        // 找出对应节点
        TreeNode node = findNode(item);
        // An unknown key changes nothing and does not notify.
        if (node == null) {
            return;
        }

        applyChecked(node, checked, recursive);
        this.notifyListener();
    }

    /**
     * 设置下级目录的选中状态
     *
     * @param item  父节点
     * @param checked  是否选中
     * @param recursive 是否包含子节点
     */
    public void setChildrenChecked(Object item, boolean checked, boolean recursive) {
        TreeNode node = findNode(item);
        if (node == null) {
            return;
        }

        // Only the direct children go through applyChecked; the node itself changes only through
        // updateParentState. The listener is notified once for the whole batch.
        List children = node.getChildren();
        Iterator childIt = children.iterator();
        while (childIt.hasNext()) {
            TreeNode child = (TreeNode) childIt.next();
            applyChecked(child, checked, recursive);
        }
        notifyListener();
    }

    /**
     * 获取所有树中选中的对象
     */
    public List getCheckedKeys() {
        if (roots == null) {
            return null;
        }
        ArrayDeque<TreeNode> stack = new ArrayDeque<>();
        for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
            TreeNode node = (TreeNode) iterator.next();
            stack.add(node);
        }

        // 广度优先遍历树
        List treeNodes = new ArrayList<>();
        while (!stack.isEmpty()) {
            TreeNode node = stack.poll();

            // Every node with its checked flag set is collected, parents included, so a checked
            // parent and its checked children all appear, in breadth-first order.
            if (node.isChecked()) {
                treeNodes.add(node);
            }

            List children = node.getChildren();
            if (children.isEmpty()) {
                continue;
            }

            for (Iterator childIt = children.iterator(); childIt.hasNext();) {
                TreeNode child = (TreeNode) childIt.next();
                stack.add(child);
            }
        }
        return toKeyList(treeNodes);
    }

    public List getRemainingItems() {
        return remainingItems;
    }

    /**
     * 获取所有可选节点中选中的对象
     */
    public List getSelectedKeys() {
        if (roots == null) {
            return null;
        }
        ArrayDeque stack = new ArrayDeque();
        for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
            TreeNode node = (TreeNode) iterator.next();
            stack.add(node);
        }

        // 广度优先遍历树
        List treeNodes = new ArrayList();
        while (!stack.isEmpty()) {
            TreeNode node = (TreeNode)stack.poll();
            // A selectable node is the end of a branch here: it is collected when checked and
            // never descended into.
            if (node.isSelectable()) {
                if (node.isChecked()) {
                    treeNodes.add(node);
                }
                continue;
            }
            // A non-selectable node whose tri-state is false is skipped along with its whole
            // subtree; true or null lets the search continue into its children.
            if (node.getCheckedState() != null && !node.getCheckedState()) {
                continue;
            }
            List children = node.getChildren();
            if (children.isEmpty()) {
                continue;
            }

            for (Iterator childItr = children.iterator(); childItr.hasNext(); ) {
                TreeNode child = (TreeNode) childItr.next();
                stack.add(child);
            }
        }
        return toKeyList(treeNodes);
    }

    public List getCheckedLeaves() {
        if (roots == null) {
            return null;
        }
        ArrayDeque stack = new ArrayDeque();
        for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
            TreeNode node = (TreeNode) iterator.next();
            stack.add(node);
        }

        // 广度优先遍历树
        List treeNodes = new ArrayList();
        while (!stack.isEmpty()) {
            TreeNode node = (TreeNode)stack.poll();

            // A node whose tri-state is true stands in for its whole subtree, null leads into the
            // children, and false prunes. Example: P true with children X and Y gives [P]; P null
            // with X true and Y false gives [X].
            if (ObjectUtil.isEqual(node.getCheckedState(), true)) {
                treeNodes.add(node);
            } else if (node.getCheckedState() == null) {
                List children = node.getChildren();
                if (children.isEmpty()) {
                    continue;
                }

                for (Iterator childIt = children.iterator(); childIt.hasNext();) {
                    TreeNode child = (TreeNode) childIt.next();
                    stack.add(child);
                }
            }
        }
        return toKeyList(treeNodes);
    }

    /**
     * Returns the wrapped items, not the keys, of the direct children of the node with this key.
     */
    public List getChildData(Object item) {
        TreeNode node = findNode(item);
        List children = node.getChildren();
        List childData = new ArrayList();
        for (Iterator childIt = children.iterator(); childIt.hasNext();) {
            TreeNode child = (TreeNode) childIt.next();
            childData.add(child.getData());
        }
        return childData;
    }

    /**
     * A node's identity is getItemKey applied to its wrapped item.
     */
    public Object getNodeKey(TreeNode checkBoxTreeNode) {
        return getItemKey((T) checkBoxTreeNode.getData());
    }

    /**
     * 获取选中状态的每个对象的选中状态
     */
    public Map getCheckedMap(Object item) {
        Map checkedMap = new HashMap();

        // A null item reports the roots; otherwise the direct children of the node with that key,
        // each key mapped to its checked flag.
        if (item == null) {
            for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
                TreeNode node = (TreeNode) iterator.next();
                checkedMap.put(getNodeKey(node), node.isChecked());
            }
            return checkedMap;
        }

        TreeNode node = findNode(item);
        List children = node.getChildren();
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            TreeNode child = (TreeNode) iterator.next();
            checkedMap.put(getNodeKey(child), child.isChecked());
        }
        return checkedMap;
    }

    /**
     * Same selection as getCheckedMap, but the values are tri-states, so a mixed node maps to
     * null.
     */
    public Map getCheckStateMap(Object item) {
        Map stateMap = new HashMap();
        if (item == null) {
            for (Iterator iterator = roots.iterator(); iterator.hasNext();) {
                TreeNode node = (TreeNode) iterator.next();
                stateMap.put(getNodeKey(node), node.getCheckedState());
            }
            return stateMap;
        }

        TreeNode node = findNode(item);
        List children = node.getChildren();
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            TreeNode child = (TreeNode) iterator.next();
            stateMap.put(getNodeKey(child), child.getCheckedState());
        }
        return stateMap;
    }

    /**
     * Returns the roots' items only; an empty tree gets the shared immutable empty list.
     */
    public List getAllData() {
        if (roots.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        List items = new ArrayList();
        for (Iterator itemIt = roots.iterator(); itemIt.hasNext();) {
            TreeNode node = (TreeNode) itemIt.next();
            items.add(node.getData());
        }
        return items;
    }

    /**
     * Key of the item's parent; attachNodes places the item under the node whose key equals it.
     */
    public abstract K getParentKey(T o);

    /**
     * Display name, used only when logging the tree.
     */
    public abstract String getItemName(K key);

    /**
     * Identity of an item, used for lookups, for the filter and in every returned key list.
     */
    public abstract K getItemKey(T o);

    /**
     * Gets notifyChanged after each setChecked or setChildrenChecked on a found key, and
     * notifyCheckState only when the whole tree is uniformly checked or unchecked.
     */
    public interface CheckListener {
        void notifyChanged();

        void notifyCheckState(boolean state);
    }
}
