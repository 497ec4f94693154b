/*
 * View binding for the check item list screen: a linear root holding a category tree and an issue
 * RecyclerView. inflate builds the layout and hands its root to bind, which looks up both required
 * children by ID and throws when either is absent.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.CategoryTreeLayout;

public final class CheckItemListBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final CategoryTreeLayout categoryTree;
    public final RecyclerView issueList;

    private CheckItemListBinding(LinearLayout rootView, CategoryTreeLayout categoryTree, RecyclerView issueList) {
        this.rootView = rootView;
        this.categoryTree = categoryTree;
        this.issueList = issueList;
    }

    public static CheckItemListBinding bind(View view) {
        // viewId is reassigned before each lookup, so on failure it names the view that was not
        // found; a missing RecyclerView reports rv_issue_list.
        int viewId = R.id.layout_check_item_tree;
        CategoryTreeLayout categoryTree = (CategoryTreeLayout) ViewBindings.findChildViewById(view, viewId);
        if (categoryTree != null) {
            viewId = R.id.rv_issue_list;
            RecyclerView issueList = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
            if (issueList != null) {
                // The root must itself be a LinearLayout, or this cast throws ClassCastException.
                return new CheckItemListBinding((LinearLayout) view, categoryTree, issueList);
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CheckItemListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root rather than the parent, which is what bind needs;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.house_fragment_check_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
