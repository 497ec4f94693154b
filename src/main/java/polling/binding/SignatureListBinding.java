/*
 * Binds a LinearLayout-rooted layout with an add-sign Button and a RecyclerView. inflate delegates
 * to inflateWithParent with no parent; inflateWithParent inflates, optionally attaches, then calls
 * bind. bind fetches the Button and then the RecyclerView and throws NullPointerException naming
 * the first one missing.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SignatureListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button addSignButton;

    public final RecyclerView recyclerView;

    private SignatureListBinding(LinearLayout rootView,
                                 Button addSignButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.addSignButton = addSignButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build the root's layout params from, and
     * nothing is attached.
     */
    public static SignatureListBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    public static SignatureListBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        View view = inflater.inflate(R.layout.polling_fragment_signature_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SignatureListBinding bind(View rootView) {
        int viewId;

        // viewId is updated before each lookup so the message names the view that was not found.
        viewId = R.id.btn_add_sign;
        Button addSignButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_add_sign);
        if (addSignButton == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewId = R.id.rv_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_list);
        if (recyclerView == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // rootView must be a LinearLayout for this cast to succeed.
        return new SignatureListBinding((LinearLayout) rootView, addSignButton,
                recyclerView);
    }
}
