/*
 * Builds a popup menu that a caller opens under any anchor view, with entries given as a string
 * resource plus optional drawable and color resources. showMenu copies the entries into the list
 * the adapter was built on and shows the popup; a row tap reports the entry to the listener and
 * then closes the popup. The dismiss listener forwards every close, whether after a selection or
 * an outside touch, to the listener's onDismiss, so a selection produces onMenuSelected followed
 * by onDismiss.
 */
package cn.nordalix.widget.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.widget.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 工具条上的menu菜单条
 */
public class ToolbarMenuSpinner extends FrameLayout {

    /**
     * The one list backing the adapter; showMenu clears and refills it rather than swapping in the
     * caller's list.
     */
    private List<MenuItem2> menuItems = new ArrayList<>();
    private Context context;

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private MenuListener listener;
    private MenuAdapter adapter;

    public ToolbarMenuSpinner(Context context) {
        this(context, null);
    }

    public ToolbarMenuSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        View content = LayoutInflater.from(context).inflate(R.layout.layout_toolbar_menu_popup, null, false);
        recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView);
        initRecyclerView();
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is needed for outside touches to close the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    private void initRecyclerView() {
        this.adapter = new MenuAdapter(menuItems);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The entry is read by position from the adapter, which holds the entries last
                // passed to showMenu.
                MenuItem2 item = (MenuItem2) adapter.getItem(position);
                setResultForSelect(item);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }


    private void setResultForSelect(MenuItem2 item) {
        if (listener != null) {
            listener.onMenuSelected(item);
        }
        // The listener runs before dismiss, so its onMenuSelected call comes before the onDismiss
        // that the dismiss listener sends.
        popupWindow.dismiss();
    }

    public void showMenu(View anchor, List<MenuItem2> items) {
        // While the popup is open a second call is ignored, including its new items.
        if (popupWindow.isShowing()) {
            return;
        }

        // Entries are copied, so later changes to the caller's list do not reach the adapter.
        menuItems.clear();
        menuItems.addAll(items);
        adapter.setList(menuItems);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    public void setmListener(MenuListener listener) {
        this.listener = listener;
    }

    public interface MenuListener {

        public void onMenuSelected(MenuItem2 item);

        public void onDismiss();

    }

    public static class MenuItem2 {
        /**
         * String resource id shown as the row title.
         */
        private int title;
        /**
         * Drawable resource id; when null no image is set for the row.
         */
        private Integer icon = null;
        /**
         * Color resource id; when null the row's text color is not changed.
         */
        private Integer textColor = null;

        public MenuItem2(int titleId) {
            this.title = titleId;
        }

        public MenuItem2(int titleId, int iconDrawable) {
            this.title = titleId;
            this.icon = iconDrawable;
        }

        public int getTitle() {
            return title;
        }

        public void setTextColor(Integer textColor) {
            this.textColor = textColor;
        }
    }


    private class MenuAdapter extends BaseQuickAdapter {
        private MenuAdapter(List data) {
            super(R.layout.item_popup_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper,(MenuItem2)item);
        }
        protected void bindItem(BaseViewHolder holder, MenuItem2 item) {
            if (item.icon != null) {
                holder.setImageResource(R.id.iv_menu_icon, item.icon);
            }
            holder.setText(R.id.tv_menu_title, item.title);
            if (item.textColor != null) {
                // textColor holds a resource id, so it is resolved to a color value through the
                // row's resources before being applied.
                holder.setTextColor(R.id.tv_menu_title, holder.getView(R.id.tv_menu_title).getContext().getResources().getColor(item.textColor));

            }
        }
    }
}
