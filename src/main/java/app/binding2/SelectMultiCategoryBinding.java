/*
 * Gives typed access to the views of the activity_select_multi_category layout: confirm and reset
 * buttons, an IndeterminateCheckBox for select-all, its row and a RecyclerView. The inflate
 * overloads create a detached root, add it to a parent when asked, and then call bind. bind finds
 * the five children by id, throws a NullPointerException naming the first missing one, and casts
 * the root to LinearLayout when it builds the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.publicui.R;

import com.buildware.widget.indeterm.IndeterminateCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectMultiCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnConfirm;

    public final Button btnReset;

    /**
     * Typed as IndeterminateCheckBox; a view with id cb_select_all of another type makes bind's
     * cast throw ClassCastException.
     */
    public final IndeterminateCheckBox cbSelectAll;

    public final LinearLayout llSelectAll;

    public final RecyclerView rvCategory;

    private SelectMultiCategoryBinding(LinearLayout rootView, Button btnConfirm, Button btnReset,
            IndeterminateCheckBox cbSelectAll, LinearLayout llSelectAll, RecyclerView rvCategory) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnReset = btnReset;
        this.cbSelectAll = cbSelectAll;
        this.llSelectAll = llSelectAll;
        this.rvCategory = rvCategory;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the root comes back detached and without
     * parent-generated layout params.
     */
    public static SelectMultiCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectMultiCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached, and only the flag below decides whether it is added.
        // When the flag is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_select_multi_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectMultiCategoryBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Setting id before each lookup lets the break report which view was absent. If both
        // buttons are missing, only btn_confirm is named, since it is checked first.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            Button btnReset = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.cb_select_all;
            IndeterminateCheckBox cbSelectAll = (IndeterminateCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_select_all;
            LinearLayout llSelectAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSelectAll == null) {
                break missingId;
            }

            id = R.id.rv_category;
            RecyclerView rvCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            // The cast of rootView runs after all children were found; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new SelectMultiCategoryBinding((LinearLayout) rootView, btnConfirm, btnReset,
                    cbSelectAll, llSelectAll, rvCategory);
        }
        // Reached only after a break. The saved id becomes a resource name, for example one ending
        // in ":id/rv_category", for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
