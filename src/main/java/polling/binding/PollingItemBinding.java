/*
 * Gives typed access to the sync icon, the edit-score layout and text, and the name text of a
 * polling item layout. bind takes a view that has already been inflated and looks up each required
 * child by id in a fixed order. If any child is absent, it throws a NullPointerException naming
 * the first id that was not found.
 */
package polling.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PollingItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView syncIcon;

    public final LinearLayout editScoreLayout;

    public final TextView editScoreText;

    public final TextView nameText;

    private PollingItemBinding(LinearLayout rootView, ImageView syncIcon,
            LinearLayout editScoreLayout, TextView editScoreText,
            TextView nameText) {
        this.rootView = rootView;
        this.syncIcon = syncIcon;
        this.editScoreLayout = editScoreLayout;
        this.editScoreText = editScoreText;
        this.nameText = nameText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PollingItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves it on the view that
        // was not found.
        missingId: {
            id = R.id.iv_sync;
            ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
            if (syncIcon == null) {
                break missingId;
            }

            id = R.id.ll_edit_score;
            LinearLayout editScoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (editScoreLayout == null) {
                break missingId;
            }

            id = R.id.tv_edit_score;
            TextView editScoreText = ViewBindings.findChildViewById(rootView, id);
            if (editScoreText == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The root passed in must be a LinearLayout, or this cast throws a ClassCastException.
            return new PollingItemBinding((LinearLayout) rootView, syncIcon, editScoreLayout,
                    editScoreText, nameText);
        }
        // Turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
