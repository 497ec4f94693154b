/*
 * Wraps an inflated layout whose root is a LinearLayout containing a RecyclerView and a TabLayout.
 * inflate inflates without attaching, adds the view to parent only when asked, then passes it to
 * bind. bind looks both children up by id and throws NullPointerException naming the first one it
 * cannot find.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DispatchedCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final TabLayout tabLayout;

    private DispatchedCategoryBinding(LinearLayout rootView, RecyclerView recyclerView, TabLayout tabLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static DispatchedCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.polling_fragment_dispatched_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DispatchedCategoryBinding bind(View rootView) {
        // The 0 start never reaches the message: each path to the throw first assigns the id that
        // failed, and the path where both views exist returns before it.
        int viewId = 0;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_list);
        if (recyclerView == null) {
            viewId = R.id.rv_list;
        } else {
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tl_top_category);
            if (tabLayout == null) {
                viewId = R.id.tl_top_category;
            } else {
                return new DispatchedCategoryBinding((LinearLayout) rootView, recyclerView, tabLayout);
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
