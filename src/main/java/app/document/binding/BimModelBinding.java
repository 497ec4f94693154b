/*
 * Binds the doc_activity_bim_model layout to typed fields: inflate builds the view tree and hands
 * it to bind, which casts the root and looks up the progress bar by ID. The RelativeLayout root is
 * stored both as rootView and as contentLayout, and the two are one object.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.document.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BimModelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ProgressBar loadingProgress;

    private BimModelBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout,
            @NonNull ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BimModelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BimModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params for parent while still
        // returning the layout root; addView attaches it afterwards, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.doc_activity_bim_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BimModelBinding bind(@NonNull View rootView) {
        // The cast comes before the lookup, so a root of another type throws ClassCastException
        // before any view is searched for.
        RelativeLayout contentLayout = (RelativeLayout) rootView;

        int id = R.id.pb_fake_loading_model;
        ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new BimModelBinding((RelativeLayout) rootView, contentLayout, loadingProgress);
    }
}
