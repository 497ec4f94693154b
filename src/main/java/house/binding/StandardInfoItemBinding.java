/*
 * Binds an item layout whose root is a RelativeLayout, exposing an icon and two text views, one
 * for a check-item title and one for its result. bind checks the three IDs in turn and builds the
 * binding only if all are found. It offers no inflate method, so the caller inflates the layout
 * and passes its root.
 */
package house.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class StandardInfoItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView standardInfoIcon;

    @NonNull
    public final TextView checkItemResultText;

    @NonNull
    public final TextView selectCheckItemTitleText;

    private StandardInfoItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView standardInfoIcon, @NonNull TextView checkItemResultText,
            @NonNull TextView selectCheckItemTitleText) {
        this.rootView = rootView;
        this.standardInfoIcon = standardInfoIcon;
        this.checkItemResultText = checkItemResultText;
        this.selectCheckItemTitleText = selectCheckItemTitleText;
    }

    /**
     * Returns the same RelativeLayout given to bind, typed narrowly so callers need no cast.
     */
    @Override
  @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StandardInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id naming the view not found; the error then reads that
        // ID's resource name.
        missingId: {
            id = R.id.iv_show_standard_info;
            ImageView standardInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (standardInfoIcon == null) {
                break missingId;
            }

            id = R.id.tv_check_item_result;
            TextView checkItemResultText = ViewBindings.findChildViewById(rootView, id);
            if (checkItemResultText == null) {
                break missingId;
            }

            id = R.id.tv_select_check_item_title;
            TextView selectCheckItemTitleText = ViewBindings.findChildViewById(rootView, id);
            if (selectCheckItemTitleText == null) {
                break missingId;
            }

            // Only this cast requires the root to be a RelativeLayout; the lookups alone would
            // accept any view.
            return new StandardInfoItemBinding((RelativeLayout) rootView, standardInfoIcon,
                    checkItemResultText, selectCheckItemTitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
