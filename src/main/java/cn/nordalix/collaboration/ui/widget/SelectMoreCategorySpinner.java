/*
 * Shows a popup with an expandable category tree for a list of category ids, and reports which
 * category the user picks. showAtAnchor calls refreshCategories only when the requested ids differ
 * from the last ones. refreshCategories loads the categories from CategoryManager, builds the
 * adapter on its first run, converts the categories into sections on a new thread and hands them
 * to the adapter on the main thread. CategoryItemBinder draws each row, indented relative to a
 * base depth. Row clicks expand or collapse a node or select a leaf. A selection sends the picked
 * category and its siblings to SelectionListener, then closes the popup, and every dismissal
 * triggers onDismiss.
 */
package cn.nordalix.collaboration.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.collaboration.R;
import cn.nordalix.collaboration.biz.manager.CategoryManager;
import cn.nordalix.collaboration.entity.elevation.CategorySection;
import cn.nordalix.util.common.ListUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.entity.node.BaseNode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;

public class SelectMoreCategorySpinner extends FrameLayout {

    /**
     * Used to inflate the popup layout and to build the RecyclerView layout manager.
     */
    private Context context;
    /**
     * The dismiss handler reads this field each time it runs, so a listener set at any point gets
     * onDismiss.
     */
    private SelectMoreCategorySpinner.SelectionListener listener;
    private View contentView;
    private RecyclerView recyclerView;
    private ImageView closeView;
    /**
     * Created lazily on the first refresh that gets past the empty-selection check.
     */
    private  CategoryAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Holds the top-level rows. A selected row with no father category uses this list as its
     * sibling list.
     */
    private List<Category> categories;

    /**
     * Set this before the first refresh that builds the adapter, or rows will not report
     * selections to it.
     */
    public void setmListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Starts empty, so a first showAtAnchor with an empty list is equal to it and skips the
     * refresh, while one with [5] triggers a load.
     */
    private List<Long> selectedCategories = new ArrayList<>();

    public SelectMoreCategorySpinner(Context context) {
        this(context, null);
    }

    /**
     * Builds the popup and its views at construction time. Nothing is shown until showAtAnchor is
     * called.
     */
    public SelectMoreCategorySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    /**
     * Rebuilds the rows from selectedCategories. It works on the popup views created in initViews,
     * so it runs only after construction.
     */
    private void refreshCategories(){
        // When the new selection is empty, the rows from the previous selection stay in the
        // adapter unchanged.
        if(ListUtil.isEmpty(selectedCategories)){
            return;
        }
        categories = CategoryManager.getInstance().getCategoriesByIds(selectedCategories);
        // When exactly one category matches, its sorted children become the rows, so the matched
        // category itself is not listed. For example, ids [7] that resolve to one category with
        // three children give three rows.
        if(categories.size() ==1){
            categories = categories.get(0).getSortedChildren();
        }

        // The base depth is the path length of the first row and stays 0 when there are no rows.
        // bindItem subtracts it, so the top rows get zero indentation.
        int depth=0;
        if(categories.size()>=1){
            depth = categories.get(0).getPathNodeKeys().size();
        }

        // The adapter is built only once, so the listener captured on the first refresh is kept
        // for every later one. The depth is updated on each refresh.
        if(adapter ==null ){
            adapter = new CategoryAdapter(depth,listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
        adapter.binder.depth = depth;

        // The section conversion runs on a new thread. The result is applied on the main thread,
        // because RecyclerView adapters must be updated on the UI thread.
        Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> emitter) throws Exception {
                emitter.onNext(CategorySection.Companion.convertCategoryToSectionList(categories));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        adapter.setList(list);
                    }
                });
    }
    private void initViews(){
        // Inflated without a parent, because the PopupWindow hosts this view rather than the
        // FrameLayout itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.collaboration_spinner_select_more_category, null, false);
        recyclerView = contentView.findViewById(R.id.rv_category);
        closeView = contentView.findViewById(R.id.iv_close);
        // The WRAP_CONTENT sizes are only initial values; showAtAnchor replaces them before each
        // show.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // With outside touch enabled, focus and a background drawable set, the popup can close on
        // an outside touch, which runs the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs on every dismissal, whether from the close icon, a selection or a touch outside the
        // popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(listener !=null){
                    listener.onDismiss();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the GrowingIO autotrack SDK before closing the popup.
                ViewClickInjector.viewOnClick(this, view);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Returns at once if the popup is already showing. The id lists are compared with List.equals,
     * which checks elements in order, so [3, 4] and [4, 3] count as different and cause a reload.
     */
    public void showAtAnchor(View targetView,List<Long> selectedCategories){
        if(popupWindow.isShowing()) return;
        if(!this.selectedCategories.equals(selectedCategories)){
            // Keeps the caller's list instance rather than a copy, so later changes the caller
            // makes to it affect the next comparison.
            this.selectedCategories =selectedCategories;
            refreshCategories();
        }
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()));
        // The height is four fifths of the screen height, using integer math: a 2000 px screen
        // gives 1600 px. The width is the full screen width.
        popupWindow.setHeight(4*DensityUtils.getScreenHeight(getContext())/5);
        // Shown at the bottom of the window that contains targetView, with no offset.
        popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * onSelected receives the sibling list of the picked category and the pick itself. onDismiss
     * fires after each close of the popup.
     */
    public interface SelectionListener {
        void onSelected(List<Category> categories, Category selectedCategory);
        void onDismiss();
    }

    /**
     * CategorySection rows map to type 1, matching CategoryItemBinder.getItemViewType. Any other row
     * yields -1.
     */
    public class CategoryAdapter extends BaseNodeAdapter{
        /**
         * The adapter's only item provider. refreshCategories writes its depth directly.
         */
        private CategoryItemBinder binder;

         /**
          * Registering tv_select as a child click id makes the binder's onChildClick fire for taps
          * on that label.
          */
         CategoryAdapter(int depth,SelectionListener listener) {
            binder = new CategoryItemBinder(depth,listener);
            binder.addChildClickViewIds(R.id.tv_select);
            addItemProvider(binder);
        }

        /**
         * The second argument is used as an index into list, not as a view type. Rows that are not
         * CategorySection get -1, and no provider is registered for that type.
         */
        @Override
        protected int getItemType(List list, int viewType) {
            Object object = list.get(viewType);
            if(object instanceof CategorySection){
                return 1;
            }
            else{
                return -1;
            }
        }
    }

    /**
     * Draws category rows and handles their clicks. A child click on tv_select goes to
     * onItemClick, and a click on the whole row goes to onItemChildClick.
     */
    public class CategoryItemBinder extends BaseNodeProvider{
        /**
         * The base path length subtracted from each row's path length to get its indentation
         * level.
         */
        private int depth;
        private SelectionListener listener;
        public CategoryItemBinder(int depth,SelectionListener listener){
            this.depth = depth;
            this.listener = listener;
        }
        @Override
        public int getLayoutId() {
           return R.layout.collaboration_item_select_more_category;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode item) {
            // The cast relies on every row being a CategorySection, which is the only type mapped
            // to this provider's view type.
            bindItem(holder,(CategorySection) item);
        }

        @Override
        public void onChildClick(BaseViewHolder holder, View anchor, BaseNode item, int position) {
            onItemClick(holder,anchor,(CategorySection)item,position);
        }

        @Override
        public void onClick(BaseViewHolder holder, View anchor, BaseNode item, int position) {
            onItemChildClick(holder,anchor,(CategorySection)item,position);
        }

        public void bindItem(BaseViewHolder holder, CategorySection node) {
            CategorySection categorySection = (CategorySection) node;
            holder.setText(R.id.tv_category_name, categorySection.getCategory().getName());
            // Leaves hide both the select label and the expand icon, so the only way to choose a
            // leaf is a row click.
            holder.setGone(R.id.tv_select, categorySection.getChildNode() ==null );
            holder.setGone(R.id.iv_expand, categorySection.getChildNode() ==null);
            // Indentation is ten dp per level below the base depth. With depth 2 and a path of 4
            // keys, the row is indented 2 × 10 = 20 dp.
            int naturalDepth = categorySection.getCategory().getPathNodeKeys().size()-depth;
            holder.getView(R.id.view_level).getLayoutParams().width = naturalDepth* DensityUtils.dp2px(contentView.getContext(),10);
            // The expanded icon is shown only for nodes that have children and are currently
            // expanded. All other rows use the collapsed icon.
            if(categorySection.isExpanded() && categorySection.getChildNode() !=null){
                holder.setImageResource(R.id.iv_expand,R.mipmap.ic_category_expand);
            }
            else {
                holder.setImageResource(R.id.iv_expand,R.mipmap.ic_category_not_expand);
            }
        }

        /**
         * Calls the provider's default child-click handling first, then reacts only to taps on
         * tv_select.
         */
        public  void  onItemClick(BaseViewHolder holder, View anchor, CategorySection item, int position) {
            super.onChildClick(holder,anchor,item,position);
            if( anchor.getId() == R.id.tv_select){
                CategorySection categorySection = (CategorySection) item;
                if(listener!=null && categorySection!=null ){
                    Category parent = categorySection.getFatherCategory();
                    List<Category> selectCategories = new ArrayList<>();
                    // A section with no father category is a top-level row, so its siblings are
                    // the current categories list. Otherwise its siblings are the father's sorted
                    // children.
                    if(parent ==null){
                        selectCategories.addAll(categories);
                    }
                    else {
                        selectCategories.addAll(parent.getSortedChildren());
                    }
                    listener.onSelected(selectCategories,categorySection.getCategory());
                    // Dismissing after onSelected also triggers onDismiss, so the listener
                    // receives both calls in that order.
                    popupWindow.dismiss();
                }
            }
        }

        /**
         * Expands or collapses a node that has children at its adapter position. A leaf is
         * selected directly, using the same sibling rule as onItemClick.
         */
        public void onItemChildClick(BaseViewHolder holder, View anchor, CategorySection item, int position) {
            CategorySection section = (CategorySection) item;
            if(section.getChildNode() !=null){
                if(section.isExpanded()){
                    getAdapter().collapse(position);
                }
                else {
                    getAdapter().expand(position);
                }
            }
            else { //没有下一层时直接选中
                List<Category> selectCategories = new ArrayList<>();
                if(section.getFatherCategory()!=null){
                    selectCategories.addAll(section.getFatherCategory().getSortedChildren());
                }
                else{
                    selectCategories.addAll(categories);
                }
                listener.onSelected(selectCategories,section.getCategory());
                popupWindow.dismiss();
            }
        }
    }

}
