/*
 * Binds a LinearLayout-rooted layout with a save Button, a description AppCompatEditText and an
 * included hint layout. bind fetches the three children in that order and throws
 * NullPointerException with the resource name of the first one missing. It then wraps the included
 * layout's root in its own IssueLabelHelper binding before building the result.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class IssueDispatchStepThreeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button saveButton;

    public final AppCompatEditText descEditText;

    /**
     * A nested binding over the included layout rather than a view, so its children are reached
     * through this field's own members.
     */
    public final IssueLabelHelper stepHint;

    private IssueDispatchStepThreeBinding(LinearLayout rootView,
                                          Button saveButton, AppCompatEditText descEditText, IssueLabelHelper stepHint) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.descEditText = descEditText;
        this.stepHint = stepHint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IssueDispatchStepThreeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(R.layout.polling_fragment_issue_dispatch_step_three, parent, false);
        // Adding after inflating with attach false keeps bind working on the inflated view itself;
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static IssueDispatchStepThreeBinding bind(View rootView) {
        int viewId;

        viewId = R.id.btn_save;
        Button saveButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_save);
        if (saveButton == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewId = R.id.et_desc;
        AppCompatEditText descEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.et_desc);
        if (descEditText == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The include's root is fetched as a plain View and null-checked here first, so a missing
        // include is reported under layout_step_hint before IssueLabelHelper.bind is ever called.
        viewId = R.id.layout_step_hint;
        View layoutStepHintView = ViewBindings.findChildViewById(rootView, R.id.layout_step_hint);
        if (layoutStepHintView == null) {
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        IssueLabelHelper stepHint = IssueLabelHelper.bind(layoutStepHintView);

        return new IssueDispatchStepThreeBinding((LinearLayout) rootView, saveButton,
                descEditText, stepHint);
    }
}
