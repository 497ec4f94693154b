/*
 * Binds the two text views of the view_basic_issue_id_item layout. inflate adds the layout into a
 * required parent and binds that parent. bind fails with a NullPointerException naming the first
 * missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicIssueIdItemBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvCopy;

    public final TextView tvName;

    private BasicIssueIdItemBinding(View rootView, TextView tvCopy, TextView tvName) {
        this.rootView = rootView;
        this.tvCopy = tvCopy;
        this.tvName = tvName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent cannot be null, since the layout is inflated into it and the binding's root is parent
     * itself.
     */
    public static BasicIssueIdItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_basic_issue_id_item, parent);
        return bind(parent);
    }

    public static BasicIssueIdItemBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Checks tv_copy before tv_name, so if both are absent the message names tv_copy. The id
        // left in id after a break is what the error message reports.
        missingId: {
            id = R.id.tv_copy;
            TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new BasicIssueIdItemBinding(rootView, tvCopy, tvName);
        }
        // Runs only after a break; the failing id becomes a readable resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
