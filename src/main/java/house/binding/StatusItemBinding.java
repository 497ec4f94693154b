/*
 * Binds a status row whose root is a LinearLayout, holding typed references to a status image and
 * two text views, one for status and one for detail. bind fetches them by ID in that order and, if
 * any lookup returns null, throws an exception naming the missing ID.
 */
package house.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class StatusItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView statusText;

    private StatusItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusImage,
            @NonNull TextView detailText, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.statusImage = statusImage;
        this.detailText = detailText;
        this.statusText = statusText;
    }

    @Override
  @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id before searching, so when a break lands at the throw below it
        // reports exactly the view that was absent.
        missingId: {
            id = R.id.image_status;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the row layout's root is not a
            // LinearLayout.
            return new StatusItemBinding((LinearLayout) rootView, statusImage, detailText,
                    statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
