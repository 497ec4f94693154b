/*
 * Exposes the views of a category and area selection screen as public final fields. There are two
 * selector rows, each a RelativeLayout with a title, a result text and an arrow icon, plus an area
 * list and a batch-check row with do and cancel controls. A subclass supplies every view through
 * the protected constructor, which forwards the binding component, root and local field count to
 * ViewDataBinding before storing the views.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CategoryAreaBindingBase extends ViewDataBinding {
    /**
     * Both batch-check controls are typed TextView, so code using them gets TextView methods only.
     */
    public final TextView btnCancelBatchCheck;
    public final TextView btnDoBatchCheck;
    public final ImageView ivSelectAreaArrow;
    public final ImageView ivSelectCategoryArrow;
    public final LinearLayout llBatchCheckRoot;
    /**
     * This field is typed RelativeLayout despite its ll prefix. The subclass casts its slot to
     * match, so the field type and that cast must change together.
     */
    public final RelativeLayout llSelectAreaRoot;
    public final RelativeLayout llSelectCategoryRoot;
    public final RecyclerView rvAreaList;
    public final TextView tvSelectAreaResult;
    public final TextView tvSelectAreaTitle;
    public final TextView tvSelectCategoryResult;
    public final TextView tvSelectCategoryTitle;

    protected CategoryAreaBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btnCancelBatchCheck, TextView btnDoBatchCheck,
            ImageView ivSelectAreaArrow, ImageView ivSelectCategoryArrow,
            LinearLayout llBatchCheckRoot, RelativeLayout llSelectAreaRoot,
            RelativeLayout llSelectCategoryRoot, RecyclerView rvAreaList,
            TextView tvSelectAreaResult, TextView tvSelectAreaTitle,
            TextView tvSelectCategoryResult, TextView tvSelectCategoryTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancelBatchCheck = btnCancelBatchCheck;
        this.btnDoBatchCheck = btnDoBatchCheck;
        this.ivSelectAreaArrow = ivSelectAreaArrow;
        this.ivSelectCategoryArrow = ivSelectCategoryArrow;
        this.llBatchCheckRoot = llBatchCheckRoot;
        this.llSelectAreaRoot = llSelectAreaRoot;
        this.llSelectCategoryRoot = llSelectCategoryRoot;
        this.rvAreaList = rvAreaList;
        this.tvSelectAreaResult = tvSelectAreaResult;
        this.tvSelectAreaTitle = tvSelectAreaTitle;
        this.tvSelectCategoryResult = tvSelectCategoryResult;
        this.tvSelectCategoryTitle = tvSelectCategoryTitle;
    }

}
