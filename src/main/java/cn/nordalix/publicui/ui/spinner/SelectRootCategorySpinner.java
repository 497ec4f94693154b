/*
 * Custom view with a text label and a popup list of root categories that highlights the category
 * whose id matches the current selection. Tapping the view closes an open popup or asks the
 * listener to open it. showDropdown copies the given categories into the adapter's backing list,
 * records the selected id, refreshes the rows and shows the popup at half the screen width.
 * Tapping a row reports that category to the listener and dismisses the popup; the label changes
 * only through setSpinnerText.
 */
package cn.nordalix.publicui.ui.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.entity.biz.RootCategoryInfo;
import cn.nordalix.publicui.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import util.DensityUtils;

public class SelectRootCategorySpinner extends FrameLayout {
    private TextView selectedText;
    /**
     * This same list instance backs the adapter, and showDropdown refills it in place.
     */
    private List<RootCategoryInfo> items = new ArrayList<>();
    private PopupWindow dropdownPopup;
    private View rootView;
    private Context context;
    /**
     * Compared with each row's id in convertItem; 0 until showDropdown sets it.
     */
    private long selectedId = 0;
    private RecyclerView recyclerView;
    private RootCategoryAdapter adapter;

    public SelectRootCategorySpinner(Context context) {
        this(context, null);
    }

    public SelectRootCategorySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_select_root_category, this);
        selectedText = (TextView) rootView.findViewById(R.id.tv_select_category);

        View dropdownView = LayoutInflater.from(context).inflate(R.layout.layout_drop_view_select_root_category, null, false);
        recyclerView = (RecyclerView) dropdownView.findViewById(R.id.recyclerView);
        // The adapter is built over the still-empty items list; rows appear only after
        // showDropdown fills it.
        initRecyclerView();

        dropdownPopup = new PopupWindow(dropdownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dropdownPopup.setOutsideTouchable(true);
        dropdownPopup.setFocusable(true);
        dropdownPopup.setBackgroundDrawable(new BitmapDrawable());
        dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal only notifies the listener; unlike in the project spinner there is no
                // arrow to reset.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (dropdownPopup.isShowing()) {
                    dropdownPopup.dismiss();
                    return;
                }
                // Opening is left to the listener, which has to supply the categories and the
                // selected id to showDropdown.
                if (listener != null) {
                    listener.onShowRequested();
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new RootCategoryAdapter(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter is the same raw-typed RootCategoryAdapter, so the item is
                // cast back to RootCategoryInfo.
                RootCategoryInfo item = (RootCategoryInfo) adapter.getItem(position);
                setResultForSelectTask(item);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
    }

    public void showDropdown(List<RootCategoryInfo> items, long id) {
        // While the popup is open, a new call is ignored, so the list and highlight stay as they
        // were.
        if (dropdownPopup.isShowing()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        // selectedId is set before the refresh, so the rows bound by the refresh use the new
        // highlight.
        selectedId = id;
        // setNewData receives the same list instance, and notifyDataSetChanged then rebinds every
        // row so convertItem sees the new selectedId.
        adapter.setNewData(this.items);
        adapter.notifyDataSetChanged();

        // Width is half the screen width using integer division, so a 1080 px screen gives 540;
        // the height stays WRAP_CONTENT.
        dropdownPopup.setWidth(DensityUtils.getScreenWidth(getContext()) / 2);
        dropdownPopup.showAsDropDown(selectedText, 0, 0);
    }

    private void setResultForSelectTask(RootCategoryInfo selectedCategory) {
        if (listener != null) {
            // Only the listener learns of the pick; the label is not updated here, so it changes
            // only if setSpinnerText is called.
            listener.onCategorySelected(selectedCategory);
        }
        dropdownPopup.dismiss();
    }

    private RootCategoryListener listener;

    public void setmListener(RootCategoryListener listener) {
        this.listener = listener;
    }

    public interface RootCategoryListener {
        void onCategorySelected(RootCategoryInfo category);

        void onShowRequested();

        void onDismiss();
    }

    public void setSpinnerText(String text) {
        selectedText.setText(text);
    }

    /**
     * Raw BaseQuickAdapter, so convert receives each item as Object and casts it before delegating
     * to convertItem.
     */
    private class RootCategoryAdapter extends BaseQuickAdapter {

        private RootCategoryAdapter(List<RootCategoryInfo> data) {
            super(R.layout.item_select_root_category, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (RootCategoryInfo) item);
        }

        protected void convertItem(BaseViewHolder helper, RootCategoryInfo item) {
            TextView categoryNameTv = (TextView) helper.getView(R.id.tv_name);
            categoryNameTv.setText(item.getName());
            // Size and the default color are set on every bind because rows are recycled, so a row
            // that was highlighted loses the primary color when it shows another category.
            categoryNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.base_text_size_14));
            categoryNameTv.setTextColor(getContext().getResources().getColor(R.color.base_text_black_3));
            // highlight the currently selected category
            if (item.getId() == selectedId) {
                categoryNameTv.setTextColor(getContext().getResources().getColor(R.color.base_theme_primary));
            }
        }
    }
}
