/*
 * Shows an icon for the current issue view model and a drop-down list of models under it, and
 * reports the choice through ModelSelectListener. The constructor builds nothing: initView creates
 * the icon, the popup and the list, so it must run before showDropDown or any click. The icon for
 * the chosen model comes from getIconResId and is tinted, while list rows use the grey variants
 * chosen in ModelAdapter. Clicking the icon closes an open popup or calls onOpen, and the caller
 * then supplies models to showDropDown. Picking a row swaps the icon, calls onSelected and
 * dismisses the popup, which calls onDismiss.
 */
package cn.nordalix.collaboration.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsConfigDetail;
import cn.nordalix.collaboration.R;
import cn.nordalix.util.common.DrawableTintUtil;
import util.DensityUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectIssueModelSpinner extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    /**
     * The icon view shown by the widget and used as the popup anchor; the list adapter is held in
     * adapter2.
     */
    private ImageView adapter;
    private ModelAdapter adapter2;
    private ModelSelectListener listener;

    public SelectIssueModelSpinner(Context context) {
        this(context, null);
    }

    /**
     * Unlike the sibling spinners, this constructor builds no views, so popupWindow and adapter2
     * stay null until initView runs.
     */
    public SelectIssueModelSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each call adds another ImageView and creates a new popup and adapter, replacing the previous
     * popupWindow and adapter2.
     */
    public void initView(CollaborationJobClsConfigDetail selectedModel) {
        adapter = new ImageView(context);
        // Width and height are given in dp and converted through DensityUtils.dp2px.
        adapter.setLayoutParams(new LayoutParams(
                DensityUtils.dp2px(context, 48), DensityUtils.dp2px(context, 44)
        ));
        // The left padding (6 dp) is smaller than the right (16 dp), so the icon sits toward the
        // left of its touch area; top and bottom are 9 dp each.
        adapter.setPadding(DensityUtils.dp2px(context, 6),
                DensityUtils.dp2px(context, 9),
                DensityUtils.dp2px(context, 16),
                DensityUtils.dp2px(context, 9));
        // selectedModel must be non-null and have a non-null en_name, because getIconResId
        // switches on that string.
        Drawable selectedIcon = DrawableTintUtil.tintByColorRes(getContext(),
                getIconResId(selectedModel),
                R.color.base_toolbar_icon);
        adapter.setImageDrawable(selectedIcon);
        addView(adapter);

        // Reuses the group spinner's drop-down layout, which supplies the RecyclerView with id
        // recyclerView.
        View dropView = LayoutInflater.from(context).inflate(R.layout.collaboration_layout_spinner_dropview_select_group, null, false);
        recyclerView = dropView.findViewById(R.id.recyclerView);
        initRecyclerView();
        popupWindow = new PopupWindow(dropView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Only the icon view handles clicks, not the whole FrameLayout.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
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

    /**
     * Maps the model's en_name to a full-colour icon. Any unlisted name keeps the list icon, and a
     * null en_name throws NullPointerException from the string switch.
     */
    private int getIconResId(CollaborationJobClsConfigDetail item) {
        int resId = R.mipmap.ic_issue_model_list;
        switch (item.getEn_name()) {
            case "appview_list":
                resId = R.mipmap.ic_issue_model_list;
                break;
            case "appview_photo":
                resId = R.mipmap.ic_issue_model_photo;
                break;
            case "appview_process":
                resId = R.mipmap.ic_issue_model_track;
                break;
            case "appview_building":
                resId = R.mipmap.ic_issue_model_building;
                break;
            case "appview_elevation":
                resId = R.mipmap.ic_issue_model_elevation;
                break;
        }
        return resId;
    }

    private void initRecyclerView() {
        // Starts empty; rows arrive only through showDropDown.
        adapter2 = new ModelAdapter(new ArrayList<CollaborationJobClsConfigDetail>());
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from adapter2's own data so the position matches the rows
                // currently bound.
                CollaborationJobClsConfigDetail item = (CollaborationJobClsConfigDetail) SelectIssueModelSpinner.this.adapter2.getItem(position);
                // The icon is swapped before the listener runs, so the widget already shows the
                // new model when onSelected is called.
                Drawable drawable = DrawableTintUtil.tintByColorRes(getContext(),
                        getIconResId(item),
                        R.color.base_toolbar_icon);
                SelectIssueModelSpinner.this.adapter.setImageDrawable(drawable);
                setResultForSelectTask(item);
            }
        });
        recyclerView.setAdapter(adapter2);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void setResultForSelectTask(CollaborationJobClsConfigDetail item) {
        if (listener != null) {
            listener.onSelected(item);
        }
        // Dismissing after the listener call means onSelected arrives before onDismiss.
        popupWindow.dismiss();
    }

    public void showDropDown(List<CollaborationJobClsConfigDetail> models) {
        // A call while the popup is open is ignored and leaves the current rows in place.
        if (popupWindow.isShowing()) {
            return;
        }
        // The models go straight to the adapter; there is no selection highlight here, so nothing
        // else has to be stored before the refresh.
        adapter2.setList(models);
        // Anchored to the icon view; the popup keeps the WRAP_CONTENT width it was given at
        // creation.
        popupWindow.showAsDropDown(adapter, 0, 0);
    }

    public void setListener(ModelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it cannot read the spinner's fields, and every row is drawn the same way with no
     * highlight.
     */
    private static class ModelAdapter extends BaseQuickAdapter {

        private ModelAdapter(List data) {
            super(R.layout.collaboration_item_select_issue_model, data);
        }

        /**
         * Same en_name mapping as getIconResId but to grey icons, with the same fallback to the
         * list icon for unlisted names.
         */
        private int getGreyIconResId(CollaborationJobClsConfigDetail item) {
            int resId = R.mipmap.ic_issue_model_list_grey;
            switch (item.getEn_name()) {
                case "appview_list":
                    resId = R.mipmap.ic_issue_model_list_grey;
                    break;
                case "appview_photo":
                    resId = R.mipmap.ic_issue_model_photo_grey;
                    break;
                case "appview_process":
                    resId = R.mipmap.ic_issue_model_track_grey;
                    break;
                case "appview_building":
                    resId = R.mipmap.ic_issue_model_building_grey;
                    break;
                case "appview_elevation":
                    resId = R.mipmap.ic_issue_model_elevation_grey;
                    break;
            }
            return resId;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            convertItem(baseViewHolder, (CollaborationJobClsConfigDetail) item);
        }

        protected void convertItem(BaseViewHolder helper, CollaborationJobClsConfigDetail item) {
            TextView modelName = (TextView) helper.getView(R.id.tv_model_name);
            modelName.setText(item.getName());
            ImageView iconView = (ImageView) helper.getView(R.id.iv_model);
            // The icon is set on every bind so that a recycled row never keeps another model's
            // icon.
            iconView.setImageResource(getGreyIconResId(item));
        }
    }

    public interface ModelSelectListener {
        void onOpen();

        void onSelected(CollaborationJobClsConfigDetail model);

        void onDismiss();
    }

}
