/*
 * Binds the bottom-bar layout, whose only required child is a RecyclerView. inflate builds the
 * tree without attaching it, adds it to the parent on request, and passes it to bind. bind checks
 * for the list and returns a holder of the root and the list. A missing list raises a
 * NullPointerException naming its resource.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.document.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MarkBottomBarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rvBottomMenu;

    private MarkBottomBarBinding(LinearLayout rootView, RecyclerView rvBottomMenu) {
        this.rootView = rootView;
        this.rvBottomMenu = rvBottomMenu;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MarkBottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is added by hand only when attachToParent is true, so parent may be null only
        // when that flag is false.
        View root = inflater.inflate(R.layout.doc_view_mark_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MarkBottomBarBinding bind(View rootView) {
        // Breaks out with the id of the required view that is missing.
        int id;
        missingId: {
            id = R.id.rv_bottom_menu;
            RecyclerView rvBottomMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvBottomMenu == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // the list was found.
            return new MarkBottomBarBinding((LinearLayout) rootView, rvBottomMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
