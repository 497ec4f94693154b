/*
 * Binds the doc_fragment_more layout, a LinearLayout root holding a NoScrollListView with ID
 * lv_help, to a typed field. The three-argument inflate optionally attaches the tree and then
 * calls bind.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.document.R;
import cn.nordalix.widget.listview.NoScrollListView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NoScrollListView helpList;

    private MoreBinding(@NonNull LinearLayout rootView, @NonNull NoScrollListView helpList) {
        this.rootView = rootView;
        this.helpList = helpList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false lets layout params fit parent and returns the layout
        // root; attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.doc_fragment_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreBinding bind(@NonNull View rootView) {
        // The single required child is checked directly, throwing NullPointerException with its
        // resource name if absent.
        int id = R.id.lv_help;
        NoScrollListView helpList = ViewBindings.findChildViewById(rootView, id);
        if (helpList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new MoreBinding((LinearLayout) rootView, helpList);
    }
}
