/*
 * Shows the name of the chosen issue group and, on request, a drop-down list of groups placed
 * under a card, and reports the user's choice to a SelectionListener. A click on the widget either
 * closes an open popup or only calls onOpen. The list appears when the caller then passes the
 * groups and the selected id to showDropDown. GroupAdapter binds the rows and reads
 * selectedGroupId to colour the current group. A row click calls onSelected and dismisses the
 * popup, and each dismissal flips the arrow back and calls onDismiss, while the label itself is
 * set separately through setSpinnerText.
 */
package cn.nordalix.collaboration.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup;
import cn.nordalix.collaboration.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectGroupSpinner extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private View rootView;
    /**
     * Backing list handed to GroupAdapter in initAdapter; showDropDown refills this same list
     * object in place instead of replacing it.
     */
    private List groups = new ArrayList<>();
    private GroupAdapter adapter;
    private TextView selectedText;
    private ImageView indicator;
    private SelectionListener listener;
    /**
     * Id of the group drawn in the highlight colour; it is 0 until showDropDown passes a value,
     * and GroupAdapter reads it while binding rows.
     */
    private long selectedGroupId = 0;
    private CardView anchorCard;

    public SelectGroupSpinner(Context context) {
        this(context, null);
    }

    public SelectGroupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to the spinner, so rootView is this
        // FrameLayout and its click listener covers the whole widget.
        rootView = LayoutInflater.from(context).inflate(R.layout.collaboration_layout_spinner_select_group, this);
        indicator = rootView.findViewById(R.id.iv_indicator);
        indicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_black_expand_down));
        selectedText = rootView.findViewById(R.id.tv_selected_group);
        anchorCard = rootView.findViewById(R.id.cv_select_group_anchor);
        // Inflated without a parent because this view is handed to the PopupWindow rather than
        // added to the spinner.
        View dropView = LayoutInflater.from(context).inflate(R.layout.collaboration_layout_spinner_dropview_select_group, null, false);
        recyclerView = dropView.findViewById(R.id.recyclerView);
        // recyclerView must be looked up before this call, because initAdapter attaches the
        // adapter and layout manager to it.
        initAdapter();
        popupWindow = new PopupWindow(dropView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A focusable popup receives key events, so the back key closes it and also reaches the
        // dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The popup reaches this point however it closes (row pick, outside tap, widget
                // click or back key), so the arrow is reset here in one place.
                indicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_black_expand_down));
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // A click while open closes the popup; a click while closed does not show it, it
                // only calls onOpen so the listener can supply groups through showDropDown.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (listener != null) {
                        listener.onOpen();
                    }
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new GroupAdapter(groups);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollaborationIssueGroup group = (CollaborationIssueGroup) SelectGroupSpinner.this.adapter.getItem(position);
                // Reports the group and closes the popup.
                setResultForSelectTask(group);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void setResultForSelectTask(CollaborationIssueGroup group) {
        if (listener != null) {
            listener.onSelected(group);
        }
        // The listener is called before dismiss, so onSelected always reaches it before onDismiss.
        popupWindow.dismiss();
    }

    public void showDropDown(List groups, long selectedGroupId) {
        // A call while the popup is already open is ignored and keeps the current list and
        // highlight.
        if (popupWindow.isShowing()) {
            return;
        }
        this.groups.clear();
        this.groups.addAll(groups);
        // Stored before setList so the rows rebound by the refresh already compare against the new
        // id.
        this.selectedGroupId = selectedGroupId;
        adapter.setList(this.groups);
        // The popup is given the anchor card's width so the list lines up under it.
        popupWindow.setWidth(anchorCard.getWidth());
        popupWindow.showAsDropDown(anchorCard, 0, 0);
        indicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_black_expand_up));
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSpinnerText(String text) {
        selectedText.setText(text);
    }

    private class GroupAdapter extends BaseQuickAdapter {

        private GroupAdapter(List data) {
            super(R.layout.collaboration_item_select_group, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            convertItem(baseViewHolder, (CollaborationIssueGroup) item);
        }

        protected void convertItem(BaseViewHolder helper, CollaborationIssueGroup item) {
            TextView groupName = (TextView) helper.getView(R.id.tv_task_name);
            groupName.setText(item.getName());
            // Size and colour are reset on every bind because row views are recycled and a reused
            // row may still carry the highlight colour.
            groupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.base_text_size_14));
            groupName.setTextColor(this.getContext().getResources().getColor(R.color.second_text_color));
            // Highlight the currently selected group
            if (item.getId().longValue() == selectedGroupId) {
                // Example: with selectedGroupId 7, only the group whose id is 7 turns
                // theme_primary and every other row keeps second_text_color.
                groupName.setTextColor(this.getContext().getResources().getColor(R.color.theme_primary));
            }
        }
    }

    public interface SelectionListener {
        void onOpen();

        void onSelected(CollaborationIssueGroup group);

        void onDismiss();

    }
}
