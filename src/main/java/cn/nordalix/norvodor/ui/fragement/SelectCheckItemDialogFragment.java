/*
 * Shows a dialog that lets the user drill down through the check-item tree of the current task and
 * pick an item that has no children. onCreateDialog loads the sorted root items, and showItems
 * binds one level to the list. Tapping an item with children swaps in its children and pushes the
 * tapped position onto positionStack. The back button pops the stack and rebuilds the current
 * level by walking the remaining positions from the root list, so the stack and items together
 * record where the user is. Picking an item without children reports it to itemSelectListener, if
 * one is set, and closes the dialog.
 */
package cn.nordalix.norvodor.ui.fragement;

import app.norvodor.area.CheckItemAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager2;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.LinkedList;
import java.util.List;

public class SelectCheckItemDialogFragment extends DialogFragment {
    private AlertDialog dialog;
    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private List<CheckItem> items;
    /**
     * Positions tapped at each level, root first; for example [2, 0] means child 0 of root item 2.
     */
    private LinkedList<Integer> positionStack = new LinkedList<>();
    private ItemSelectListener itemSelectListener;

    public interface ItemSelectListener {
        void onItemSelected(CheckItem item);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.norvodor_fragment_select_check_item_list, null);
        backButton = rootView.findViewById(R.id.iv_check_item_back);
        titleView = rootView.findViewById(R.id.tv_check_item_title);
        listView = rootView.findViewById(R.id.lv_check_item);
        listView.setDividerHeight(0);
        items = CheckItemManager2.getInstance().getSortedRootCheckItemsByTask(CurrentTaskState.getInstance().getCurrentTaskId());
        // When the task has a single root that has children, that root is skipped and its children
        // become the top level, so the user starts one level down.
        if (items.size() == 1 && items.get(0).getSortedChildren().size() > 0) {
            items = items.get(0).getSortedChildren();
        }
        showItems(items);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (!positionStack.isEmpty()) {
                    // Drops the level being left; with stack [2, 0], popping leaves [2], and the
                    // loop below walks to root item 2 and shows its children with its name as the
                    // title.
                    positionStack.removeLast();
                    List<CheckItem> checkItems = items;
                    CheckItem item = null;
                    // walk down the remaining positions to find the current level
                    for (int i = 0; i < positionStack.size(); i++) {
                        int position = positionStack.get(i);
                        item = checkItems.get(position);
                        checkItems = item.getSortedChildren();
                    }
                    // item stays null only when the stack became empty and the root list is shown
                    // again, so the title is cleared and the back button is hidden.
                    if (item != null) {
                        titleView.setText(item.getName());
                    } else {
                        backButton.setVisibility(View.INVISIBLE);
                        titleView.setText("");
                    }
                    showItems(checkItems);
                } else {
                    // Nothing to pop, so the root list is simply redrawn.
                    showItems(items);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(null);
        builder.setView(rootView);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        return dialog;
    }

    private void showItems(final List<CheckItem> items) {
        // A new adapter is made on each call, but drilling down inside the click listener reuses
        // it through setData, so each pushed position refers to the level shown at the time of the
        // tap.
        final CheckItemAdapter adapter = new CheckItemAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                CheckItem item = (CheckItem) parent.getItemAtPosition(position);
                List<CheckItem> sortedChildren = item.getSortedChildren();
                if (sortedChildren != null && !sortedChildren.isEmpty()) {
                    positionStack.add(position);
                    adapter.setData(sortedChildren);
                    titleView.setText(item.getName());
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    // The listener runs before the dialog is dismissed, and the selection is
                    // dropped silently if no listener was set.
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(item);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
