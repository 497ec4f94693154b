/*
 * Binds the sheet toolbar layer, a LinearLayout root holding one RecyclerView of tool menu
 * entries. inflate builds the tree detached, attaches it when requested, and delegates to bind.
 * bind verifies the list exists and returns both views in an immutable holder. If the list is
 * absent, the error names the missing resource through a NullPointerException.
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

public final class SheetToolbarLayerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rvSheetToolMenu;

    private SheetToolbarLayerBinding(LinearLayout rootView, RecyclerView rvSheetToolMenu) {
        this.rootView = rootView;
        this.rvSheetToolMenu = rvSheetToolMenu;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetToolbarLayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches the tree itself. Attaching happens below only when requested,
        // and then the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.doc_view_sheet_toolbar_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetToolbarLayerBinding bind(View rootView) {
        // Breaks out with the id of the required view that is missing.
        int id;
        missingId: {
            id = R.id.rv_sheet_tool_menu;
            RecyclerView rvSheetToolMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSheetToolMenu == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new SheetToolbarLayerBinding((LinearLayout) rootView, rvSheetToolMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
