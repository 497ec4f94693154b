/*
 * Tracks an ACTIVE/INACTIVE state per adapter position and turns item clicks into selection
 * changes. Positions are seeded as INACTIVE when the adapter is attached, and also lazily when a
 * view is bound. Every change goes through setItemState or setAllState, which update the map,
 * recompute hasSelection, request a redraw and then notify the listener. While hasSelection or
 * forceSelectMode is set, a tap toggles the item; otherwise a long click toggles it, which is how
 * the first selection enters select mode. Subclasses supply views, may veto tapping per position
 * and may override applyItemAppearance to show the state.
 */
package cn.nordalix.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MultiChoiceAdapter extends RecyclerView.Adapter {
    /**
     * Keyed by adapter position; insertion order is kept, so collectSelectedPositions reports
     * positions in the order they were first seeded (0..n-1 on attach, then later ones as they are
     * bound).
     */
    private Map itemStates = new LinkedHashMap<Integer, State>();
    /**
     * Filled by setFixedIds key 1. Example: with [2] here, a user tap selecting row 2 leaves its
     * state unchanged, yet onItemSelected(2, true) is still dispatched.
     */
    private ArrayList fixedSelectIds = new ArrayList();
    /**
     * Same rule for user-triggered DESELECT, filled by setFixedIds key 2.
     */
    private ArrayList fixedDeselectIds = new ArrayList();
    private OnSelectionChangeListener selectionListener = null;  // 状态发生改变时通知
    /**
     * Set only in onAttachedToRecyclerView; while null, refreshIfAttached skips
     * notifyDataSetChanged.
     */
    private RecyclerView recyclerView;
    /**
     * True while at least one position is ACTIVE; together with forceSelectMode it decides whether
     * a tap toggles an item or runs the subclass click listener.
     */
    boolean hasSelection;
    boolean forceSelectMode;

    /**
     * Fixed lists are checked only for user-triggered changes, so selectItem and deselectItem
     * (which pass false) can still change fixed positions. The state is stored before notifying,
     * so listeners already see it through getSelectedPositions.
     */
    private void setItemState(Action action, int position, boolean isUserTrigger) {
        if (isUserTrigger) {
            switch (action) {
                case SELECT:
                    if (!ListUtil.isEmpty(fixedSelectIds) && fixedSelectIds.contains(position)) {
                        dispatchItemSelection(action, position, isUserTrigger);
                        return;
                    }
                    break;
                case DESELECT:
                    if (!ListUtil.isEmpty(fixedDeselectIds) && fixedDeselectIds.contains(position)) {
                        dispatchItemSelection(action, position, isUserTrigger);
                        return;
                    }
                    break;
            }
        }

        switch (action) {
            case SELECT:
                itemStates.put(position, State.ACTIVE);
                break;
            case DESELECT:
                itemStates.put(position, State.INACTIVE);
                break;
        }

        // Counted from the whole map rather than adjusted by one, so hasSelection stays right even
        // when a position is set to the state it already had.
        updateSelectionFlag(collectSelectedPositions().size());
        refreshIfAttached();

        dispatchItemSelection(action, position, isUserTrigger);
    }

    /**
     * Only positions already in itemStates change; a position never attached or bound gets no
     * state here.
     */
    private void setAllState(Action action) {
        int selectedTotal;
        State targetState;
        switch (action) {
            case SELECT:
                // Every known position becomes ACTIVE, so the count equals the map size; e.g. 5
                // seeded positions give hasSelection true and onAllSelected(5, 5).
                selectedTotal = itemStates.size();
                targetState = State.ACTIVE;
                break;
            case DESELECT:
                selectedTotal = 0;
                targetState = State.INACTIVE;
                break;
            default:
                throw new IllegalArgumentException("Invalid action: " + action);
        }

        Set positionSet = itemStates.keySet();
        // Putting a key that is already present is not a structural change to an insertion-ordered
        // LinkedHashMap, so writing while iterating keySet does not throw
        // ConcurrentModificationException.
        for (Object obj : positionSet) {
            Integer position = (Integer) obj;
            itemStates.put(position, targetState);
        }

        updateSelectionFlag(selectedTotal);
        refreshIfAttached();
        // Whole-list changes are reported only through onAllSelected/onAllDeselected; no per-item
        // callback fires.
        if (selectionListener != null) {
            switch (action) {
                case SELECT:
                    selectionListener.onAllSelected(collectSelectedPositions().size(), itemStates.size());
                    break;
                case DESELECT:
                    selectionListener.onAllDeselected(collectSelectedPositions().size(), itemStates.size());
                    break;
            }
        }
    }

    private void dispatchItemSelection(Action action, int position, boolean isUserTrigger) {
        if (selectionListener != null) {
            switch (action) {
                case SELECT:
                    selectionListener.onItemSelected(position, isUserTrigger);
                    break;
                case DESELECT:
                    selectionListener.onItemDeselected(position, isUserTrigger);
                    break;
            }
        }
    }

    /**
     * Positions absent from the map, such as RecyclerView.NO_POSITION (-1) from a holder no longer
     * in the adapter, are ignored.
     */
    private void toggleItem(int position, boolean isUserTrigger) {
        if (itemStates.containsKey(position)) {
            if (((State) itemStates.get(position)).equals(State.ACTIVE)) {
                setItemState(Action.DESELECT, position, isUserTrigger);
            } else {
                setItemState(Action.SELECT, position, isUserTrigger);
            }
        }
    }

    /**
     * Runs on long click: it acts only outside select mode and passes isUserTrigger false, so the
     * fixed lists are not consulted. The resulting first selection sets hasSelection and switches
     * taps to toggling.
     */
    private void selectOnClick(int position) {
        if (!hasSelection && !forceSelectMode) {
            toggleItem(position, false);
        }
    }

    private void refreshIfAttached() {
        if (recyclerView != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Runs on taps in select mode; these are the only changes marked as user-triggered.
     */
    private void toggleItemInSelectMode(int position) {
        if (hasSelection || forceSelectMode) {
            toggleItem(position, true);
        }
    }

    /**
     * A position with no entry is stored as INACTIVE and the method recurses once, then taking the
     * containsKey branch; this gives items added after attach a state.
     */
    private void updateItemView(View view, int position) {
        State state;
        if (itemStates.containsKey(position)) {
            state = (State) itemStates.get(position);
            if (state.equals(State.ACTIVE)) {
                applyItemAppearance(view, true);
            } else {
                applyItemAppearance(view, false);
            }
        } else {
            itemStates.put(position, State.INACTIVE);
            updateItemView(view, position);
        }
    }

    /**
     * Redraws only when the flag flips, because onBindViewHolder chooses click listeners from
     * hasSelection and the views must be rebound.
     */
    private void updateSelectionFlag(int selectedTotal) {
        boolean selectable = selectedTotal > 0;
        if (hasSelection != selectable) {
            hasSelection = selectable;
            refreshIfAttached();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // put overwrites, so re-attaching resets every position 0..getItemCount()-1 to INACTIVE.
        this.recyclerView = recyclerView;
        int total = getItemCount();

        for (int i = 0; i < total; i++) {
            itemStates.put(i, State.INACTIVE);
        }

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        // The listener reads holder.getAdapterPosition() at click time instead of the bound
        // position, so a tap still hits the right entry after items move.
        if ((hasSelection || forceSelectMode) && isSelectable(position)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    toggleItemInSelectMode(holder.getAdapterPosition());
                }
            });
        } else if (getItemClickListener(holder, position) != null) {
            itemView.setOnClickListener(getItemClickListener(holder, position));
        }

        // Always consumes the long click (returns true), even in select mode where selectOnClick
        // does nothing.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                selectOnClick(holder.getAdapterPosition());
                return true;
            }
        });
        updateItemView(itemView, holder.getAdapterPosition());
    }


    protected View.OnClickListener getItemClickListener(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    /**
     * Returns false without changes for an unknown position or one that is not ACTIVE.
     */
    public boolean deselectItem(int position) {
        if (itemStates.containsKey(position) && itemStates.get(position) == State.ACTIVE) {
            setItemState(Action.DESELECT, position, false);
            return true;
        }
        return false;
    }

    public void deselectAll() {
        setAllState(Action.DESELECT);
    }

    public List getSelectedPositions() {
        return collectSelectedPositions();
    }

    /**
     * Builds a fresh list on each call, so callers may deselect while iterating it; e.g.
     * {0:INACTIVE, 1:ACTIVE, 2:INACTIVE, 3:ACTIVE} gives [1, 3].
     */
    List collectSelectedPositions() {
        List<Integer> selections = new ArrayList();
        Set<Map.Entry<Integer, State>> entrySet = itemStates.entrySet();
        for (Map.Entry<Integer, State> map : entrySet) {
            if (map.getValue().equals(State.ACTIVE)) {
                selections.add(map.getKey());
            }
        }
        return selections;
    }

    protected boolean isSelectable(int position) {
        return true;
    }

    public boolean selectItem(int position) {
        if (itemStates.containsKey(position) && itemStates.get(position) == State.INACTIVE) {
            setItemState(Action.SELECT, position, false);
            return true;
        } else {
            return false;
        }
    }

    public void selectAll() {
        setAllState(Action.SELECT);
    }

    /**
     * Default look: selected items are drawn at 25% opacity, others fully opaque.
     */
    public void applyItemAppearance(View view, boolean selected) {
        if (selected) {
            view.setAlpha(0.25F);
        } else {
            view.setAlpha(1.0F);
        }
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    /**
     * Key 1 replaces fixedSelectIds and key 2 replaces fixedDeselectIds; other keys are ignored,
     * and a list whose key is absent keeps its old contents.
     */
    public void setFixedIds(HashMap<Integer, ArrayList<Integer>> map) {
        Set<Map.Entry<Integer, ArrayList<Integer>>> entrySet = map.entrySet();
        for (Map.Entry<Integer, ArrayList<Integer>> entry : entrySet) {
            switch (entry.getKey()) {
                case 1:
                    fixedSelectIds.clear();
                    fixedSelectIds.addAll(entry.getValue());
                    break;
                case 2:
                    fixedDeselectIds.clear();
                    fixedDeselectIds.addAll(entry.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A redraw is needed because the bound click listeners depend on this flag.
     */
    public void setForceSelectMode(boolean forceSelectMode) {
        this.forceSelectMode = forceSelectMode;
        refreshIfAttached();
    }

    public interface OnSelectionChangeListener {

        void onItemSelected(int position, boolean isUserTrigger);

        void onAllDeselected(int selectedTotal, int totalCount);

        void onItemDeselected(int position, boolean isUserTrigger);

        void onAllSelected(int selectedTotal, int totalCount);
    }

    enum State {
        ACTIVE, INACTIVE
    }

    private enum Action {
        SELECT, DESELECT
    }
}
