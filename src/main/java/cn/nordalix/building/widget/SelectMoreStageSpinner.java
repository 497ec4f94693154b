/*
 * Bottom popup for walking down a category tree loaded by stage id and picking a check item from a
 * leaf category. showForStage loads the tree through loadStages when the stage id changes; the
 * item click handler then goes down a level: a category with children shows them, a childless
 * category shows its check items from CheckItemCache, and a tapped check item is reported through
 * StageListener.onSelect before the popup closes. pathStack records the row index taken at each
 * level, and the back button rebuilds the current level by replaying those indices from stageList.
 * Reopening with the same stage id keeps the level the user last reached.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.building.adapter.CategoryCheckItemAdapter;
import app.building.helper.CategoryCache;
import app.building.helper.CheckItemCache;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.R;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.util.common.ToastUtils;
import app.base2.DefaultValues;
import util.DensityUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.LinkedList;
import java.util.List;

public class SelectMoreStageSpinner extends FrameLayout {
    private Context context;
    private StageListener listener;
    private PopupWindow popupWindow;
    private View rootView;

    private CategoryCheckItemAdapter adapter;
    /**
     * Top level of the tree; when the lookup returns exactly one category, this holds that
     * category's sorted children instead, so the lone root is skipped.
     */
    private List<Category> stageList;
    private List<Category> currentList;
    /**
     * Check items of the leaf category opened last; a check item tap reports this whole list, so
     * it has to be the list the adapter is showing.
     */
    private List<CheckItem> checkItems;
    /**
     * Starts invalid so loadStages does nothing until showForStage supplies an id.
     */
    private long stageId = DefaultValues.invalidLong.longValue();

    /**
     * Row positions taken at each level, counted from stageList downward; its size is the depth
     * below the top, and the header is shown while it is non-empty.
     */
    private LinkedList<Integer> pathStack = new LinkedList<>();///记录层级路径栈

    private LinearLayout headController;
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;

    public SelectMoreStageSpinner(Context context) {
        this(context, null);
    }

    public SelectMoreStageSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initAdapterListener() {
        // The layout manager is set here, on the first load, right after the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter,
                          View view,
                          int position) {
                List<CategoryCheckItemNode> items = baseAdapter.getData();
                CategoryCheckItemNode categoryCheckItemNode = items.get(position);
                Category category = categoryCheckItemNode.getCategory();
                CheckItem checkItem = categoryCheckItemNode.getCheckItem();
                // Categories are checked first; a node with neither a category nor a check item
                // does nothing.
                if (category != null) {
                    currentList = category.getSortedChildren();
                    if (currentList != null && !currentList.isEmpty()) {
                        // The position is pushed only when the level really changes, so the back
                        // button can replay it against the same sorted children.
                        pathStack.add(position);
                        adapter.replaceItems(CategoryCheckItemNode.convertCategoryToNodeList(currentList));
                        titleView.setText(categoryCheckItemNode.getName());
                        headController.setVisibility(View.VISIBLE);
                    } else {
                        checkItems = CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
                        // An empty leaf leaves pathStack and the rows untouched and only shows a
                        // toast, so the user stays on the current level.
                        if (checkItems == null || checkItems.isEmpty()) {
                            String warningTip = getResources().getString(R.string.building_figure_add_record_no_stage_tip);
                            ToastUtils.showToast(SelectMoreStageSpinner.this.getContext(), warningTip);
                        } else {
                            pathStack.add(position);
                            titleView.setText(category.getName());
                            adapter.replaceItems(CategoryCheckItemNode.convertCheckItemToNodeList(checkItems));
                            headController.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (checkItem != null) {
                    // Reports the whole checkItems list plus the tapped position rather than one
                    // item, with categories passed as null; with no listener nothing is reported,
                    // but the popup still closes.
                    if (listener != null && checkItems != null) {
                        listener.onSelect(null, checkItems, position);
                    }
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void loadStages() {
        // With the unset id nothing is loaded, and the popup shows whatever the adapter already
        // holds, or no rows if no adapter exists yet.
        if (DefaultValues.invalidLong.longValue() == stageId) {
            return;
        }
        stageList = CategoryCache.getInstance().getCategoriesById(stageId);

        currentList = stageList;
        // Example: a lookup returning one category A with children B and C lists B and C at the
        // top, and pathStack indices refer to that child list.
        if (stageList.size() == 1) {
            stageList = stageList.get(0).getSortedChildren();
        }

        // The adapter and its click listener are created once, on the first load with a real id;
        // later stage changes only swap the rows.
        if (adapter == null) {
            adapter = new CategoryCheckItemAdapter(
                    CategoryCheckItemNode.convertCategoryToNodeList(stageList));
            recyclerView.setAdapter(adapter);
            initAdapterListener();
        } else {
            adapter.replaceItems(CategoryCheckItemNode.convertCategoryToNodeList(stageList));
        }

        // loadStages runs on every stage change, so this guard keeps a single back handler
        // attached.
        if (!backButton.hasOnClickListeners()) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    if (!pathStack.isEmpty()) {
                        pathStack.removeLast();
                        List<Category> list = stageList;
                        Category category = null;
                        int i = 0;
                        // Replays the remaining indices from the top to find the current level.
                        // Example: pathStack [2, 0] becomes [2], so category is stageList.get(2)
                        // and list is its sorted children; if the stack becomes empty, category
                        // stays null and list is stageList itself.
                        while (i < pathStack.size()) {
                            category = list.get(pathStack.get(i));
                            list = category.getSortedChildren();
                            i++;
                        }
                        if (category != null) {
                            titleView.setText(category.getName());
                        } else {
                            headController.setVisibility(View.GONE);
                            titleView.setText("");
                        }
                        // Shows categories, which also covers stepping back out of a check item
                        // list, since that level was pushed like any other.
                        adapter.replaceItems(CategoryCheckItemNode.convertCategoryToNodeList(list));

                    } else {
                        // Already at the top: the top list is shown again with no other change.
                        adapter.replaceItems(CategoryCheckItemNode.convertCategoryToNodeList(stageList));
                    }
                }
            });
        }
    }

    private void initViews() {
        // The inflated layout goes only into the popup; this FrameLayout adds no child views of
        // its own.
        rootView = LayoutInflater.from(context).inflate(R.layout.building_spinner_select_more_stage, null, false);
        headController = rootView.findViewById(R.id.ll_head_controller);
        backButton = rootView.findViewById(R.id.iv_check_item_back);
        titleView = rootView.findViewById(R.id.tv_check_item_title);
        recyclerView = rootView.findViewById(R.id.rc_check_item_or_check_standard);

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
    }

    /**
     * The rootView parameter hides the field of the same name and serves only as the anchor for
     * placing the popup at the bottom of its window.
     */
    public void showForStage(View rootView, long stageId) {
        if (popupWindow.isShowing()) {
            return;
        }
        boolean stageChanged = this.stageId != stageId;
        this.stageId = stageId;
        // Reset and reload only on the first show or a new stage id; the same id reopens the popup
        // at the level the user left it on.
        if (stageList == null || stageChanged) {
            pathStack.clear();
            headController.setVisibility(View.GONE);
            titleView.setText("");
            loadStages();
        }

        //加载后显示
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()));
        // Height is two thirds of the screen height, multiplied before dividing, e.g. 2340 * 2 / 3
        // = 1560 px; width is the full screen width.
        popupWindow.setHeight(DensityUtils.getScreenHeight(getContext()) * 2 / 3);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setmListener(StageListener listener) {
        this.listener = listener;
    }

    public interface StageListener {
        /**
         * This class only ever passes null for categories.
         */
        void onSelect(List<Category> categories, List<CheckItem> checkItems, int position);

        void onDismiss();
    }
}
