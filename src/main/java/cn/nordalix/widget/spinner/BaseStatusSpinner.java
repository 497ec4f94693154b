/*
 * A drop-down selector: a label row inflated into this FrameLayout opens a PopupWindow that lists
 * BasicStatusItemEntity rows in a RecyclerView. Subclasses supply each row's text and color
 * resource, and may override the layout and background resource ids. Tapping the label while the
 * popup is closed only restyles the label and calls the listener's onSpinnerExpanded; the popup
 * itself appears through showDropDown. Picking a row goes through selectItem, which stores the
 * position and entity, rebinds rows so the highlight moves, dismisses the popup and reports the
 * choice. The dismiss listener then returns the label to its collapsed style.
 */
package cn.nordalix.widget.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import util.DensityUtils;

public abstract class BaseStatusSpinner<T extends BasicStatusItemEntity> extends FrameLayout {

    private Context context;
    private View mainView;
    private PopupWindow popupWindow;
    private TextView statusNameView;

    private StatusAdapter adapter;
    /**
     * Index of the highlighted row. Because it starts at 0, the first row is highlighted and
     * returned by getCurrentItem before anything is chosen. The label text color is switched only
     * while this is 0.
     */
    private int selectPosition = 0;
    private boolean defaultWidth = true;
    private boolean highlightSelected = true;

    private OnOperationSpinnerListener listener;
    /**
     * Set only by selectItem, so getSelectEntity returns null until a row has been chosen, even if
     * setSelectPosition was called.
     */
    private BasicStatusItemEntity selectEntity;

    public BaseStatusSpinner(Context context) {
        this(context, null);
    }

    public BaseStatusSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initViews runs from the constructor, so overrides of the layout id getters execute
        // before a subclass's own field initializers and cannot rely on subclass fields.
        initViews();
    }

    /**
     * 主视图的布局id
     */
    protected int getSpinnerManiViewLayoutId() {
        return R.layout.layout_spinner_main_base_status;
    }

    /**
     * 下拉视图的布局id
     */
    protected int getDropDownViewLayoutId() {
        return R.layout.layout_spinner_dropview_base_status;
    }

    /**
     * 展开列表的布局，必须包含的id为：ll_status, TextView tv_name, ImageView iv_selected
     */
    protected int getDropDownViewItemLayoutId() {
        return R.layout.item_spinner_base_status;
    }

    /**
     * 在展开spinner时，文字背景的变化
     */
    protected int getMainTextBackgroundUpDrawable() {
        return R.drawable.base_common_button_pressed_3;
    }

    /**
     * 在关闭spinner时，文字背景的变化
     */
    protected int getMainTextBackgroundDownDrawable() {
        return R.drawable.base_common_button_normal_2;
    }

    private void initViews() {
        // Inflating with this as the root attaches the label layout to the spinner and returns the
        // spinner itself, so mainView is this view and a click anywhere on it toggles the popup.
        mainView = LayoutInflater.from(context).inflate(getSpinnerManiViewLayoutId(), this);
        statusNameView = mainView.findViewById(R.id.tv_status_name);
        // The adapter starts with an empty list; rows arrive later through setData, and the
        // empty-data view stands in while the list is empty.
        adapter = new StatusAdapter(context, new ArrayList<>());
        View emptyView = LayoutInflater.from(context).inflate(R.layout.base_layout_empty_data, null);
        adapter.setEmptyView(emptyView);

        View contentView = LayoutInflater.from(context).inflate(getDropDownViewLayoutId(), null);
        View cancelView = contentView.findViewById(R.id.view_cancel);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // A row tap is routed through selectItem, the same path callers use, so a tap and a
        // programmatic selection both notify the listener.
        adapter.setOnItemClickListener((adapter, view, position) -> selectItem(position));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside the popup or the back key close it,
        // and each close runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 收起时恢复文字背景、颜色和向下的指示器
                if (getMainTextBackgroundDownDrawable() != 0) {
                    statusNameView.setBackgroundResource(getMainTextBackgroundDownDrawable());
                }
                // The color is reset only for position 0. For example, after row 2 is selected,
                // collapsing leaves the label color as it was.
                if (selectPosition == 0) {
                    statusNameView.setTextColor(getResources().getColor(R.color.base_text_black_3));
                }
                Drawable drawable = getResources().getDrawable(R.drawable.ic_black_expand_down);
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set to its minimum size first; with empty bounds the arrow would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                statusNameView.setCompoundDrawables(null, null, drawable, null);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                popupWindow.dismiss();
            }
        });

        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // With a null listener, a tap on the closed spinner does nothing. Otherwise the
                // label switches to its expanded style and the listener gets onSpinnerExpanded.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (listener != null) {
                        // 展开时切换文字背景、颜色和向上的指示器
                        if (getMainTextBackgroundUpDrawable() != 0) {
                            statusNameView.setBackgroundResource(getMainTextBackgroundUpDrawable());
                        }
                        if (selectPosition == 0) {
                            statusNameView.setTextColor(getResources().getColor(R.color.base_blue_1));
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_blue_expand_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        statusNameView.setCompoundDrawables(null, null, drawable, null);
                        listener.onSpinnerExpanded();
                    }
                }
            }
        });
    }

    /**
     * Turns a popup dimension into a spec for measuring its content. WRAP_CONTENT becomes
     * UNSPECIFIED so the content picks its own size, while a pixel value becomes EXACTLY that
     * size; for example, a width of 1080 gives EXACTLY 1080.
     */
    private static int makeWrapMeasureSpec(int wrapSize) {
        final int mode;
        switch (wrapSize) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                mode = View.MeasureSpec.UNSPECIFIED;
                break;
            case ViewGroup.LayoutParams.FILL_PARENT:
            default:
                mode = View.MeasureSpec.EXACTLY;
                break;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(wrapSize), mode);
    }

    /**
     * 显示spinner列表
     *
     * @param above 是否显示在上方
     */
    private void showPopup(boolean above) {
        // Calling this while the popup is open does nothing.
        if (popupWindow.isShowing()) {
            return;
        }
        if (defaultWidth) {
            // With defaultWidth on, the width is reset to the full screen width on every show,
            // replacing any width set earlier.
            popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()));
        }
        if (above) {
            // 得在获取宽高之前设置PopupWindow 的宽度
            popupWindow.getContentView().measure(
                    makeWrapMeasureSpec(popupWindow.getWidth()),
                    makeWrapMeasureSpec(popupWindow.getHeight()));
            // Worked example: content measured at 1080 by 300 under a 200 by 48 label gives x =
            // 440 and y = -348. That moves the popup up by its own height plus the label height,
            // so its bottom edge meets the label's top.
            int x = Math.abs(popupWindow.getContentView().getMeasuredWidth() - mainView.getWidth()) / 2;
            int y = -(popupWindow.getContentView().getMeasuredHeight() + mainView.getHeight());
            PopupWindowCompat.showAsDropDown(popupWindow, mainView, x, y, Gravity.START);
        } else {
            // Shows the popup directly below the label with no offset; this is the branch
            // showDropDown uses.
            popupWindow.showAsDropDown(mainView, 0, 0);
        }
    }

    public List<T> getCurrentData() {
        return adapter.getData();
    }

    /**
     * 获取主视图
     */
    public View getmMainView() {
        return mainView;
    }

    public T getSelectEntity() {
        return (T) selectEntity;
    }

    /**
     * 获取当前选中的实体类
     */
    public T getCurrentItem() {
        // Guards against -1 and against a stored position past the end, for example a position of
        // 5 after setData shrinks the list to 3 rows.
        if (selectPosition == -1 || selectPosition >= adapter.getData().size()) {
            return null;
        }
        return (T) adapter.getItem(selectPosition);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Replaces the rows without touching selectPosition or selectEntity, so the highlight stays on
     * the same index even if that index now holds a different item.
     */
    public void setData(List data) {
        adapter.setList(data);
    }

    public void selectItem(int position) {
        // With empty data, the position, entity and popup stay as they are and no callback fires.
        if (ListUtil.isEmpty(adapter.getData())) {
            return;
        }
        selectPosition = position;
        // Rebinding every row moves the highlight. It must come after the position update so
        // convertItem compares against the new value.
        adapter.notifyDataSetChanged();
        selectEntity = (BasicStatusItemEntity) adapter.getItem(selectPosition);
        if (popupWindow.isShowing()) {
            // Dismissing here runs the dismiss listener, which puts the label back in its
            // collapsed style.
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onItemSelected(selectEntity, position);
        }
    }

    public void showDropDown() {
        showPopup(false);
    }

    /**
     * 宽度是否显示为屏幕的宽度
     */
    public void setDefaultWidth(boolean defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    /**
     * 是否需要选中项的背景高亮
     */
    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    public void setOnOperationSpinnerListener(OnOperationSpinnerListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index. Rows are not rebound, selectEntity is not updated and no callback
     * fires.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Returns the text shown for each row.
     */
    public abstract String getItemText(BasicStatusItemEntity entity);

    /**
     * Must return a color resource id, since the adapter passes it to getResources().getColor.
     */
    public abstract int getItemTextColor(BasicStatusItemEntity entity);

    public interface OnOperationSpinnerListener {
        void onItemSelected(BasicStatusItemEntity selectEntity, int position);

        void onSpinnerExpanded();
    }

    private class StatusAdapter extends BaseQuickAdapter {

        private StatusAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        public StatusAdapter(Context context, List<T> data) {
            // Calls the outer class's overridable item-layout getter, so the row layout is fixed
            // when the spinner is constructed.
            this(getDropDownViewItemLayoutId(), data);
            BaseStatusSpinner.this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (BasicStatusItemEntity) item);
        }

        protected void convertItem(BaseViewHolder helper, BasicStatusItemEntity item) {
            // The holder's adapter position is what gets compared with selectPosition.
            int position = helper.getAdapterPosition();
            LinearLayout statusLayout = helper.getView(R.id.ll_status);
            TextView txtName = helper.getView(R.id.tv_name);
            ImageView selectIcon = helper.getView(R.id.iv_selected);

            txtName.setText(getItemText(item));

            txtName.setTextColor(getResources().getColor(getItemTextColor(item)));

            // 改变选中项的背景颜色
            if (highlightSelected) {
                if (position == selectPosition) {
                    statusLayout.setBackgroundColor(getResources().getColor(R.color.base_bg_grey_2));
                    selectIcon.setVisibility(View.VISIBLE);
                } else {
                    statusLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    selectIcon.setVisibility(View.GONE);
                }
            }
        }
    }

}
