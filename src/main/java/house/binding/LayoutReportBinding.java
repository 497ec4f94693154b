/*
 * Binds the report bar layout to typed fields: bind finds the three child views by id under the
 * given root, stops at once if any is missing, and wraps them with the root that getRoot returns.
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

/**
 * View binding for the report bar of the apartment screen: status icon, status title and the
 * detail button.
 */
public final class LayoutReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView btnDetail;

    /**
     * Private, so instances come only from bind, once every view is known to exist.
     */
    private LayoutReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                                @NonNull TextView title, @NonNull TextView btnDetail) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.btnDetail = btnDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReportBinding bind(@NonNull View rootView) {
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        TextView btnDetail = ViewBindings.findChildViewById(rootView, R.id.btn_detail);
        // A layout lacking any of the three ids throws here rather than leaving a null in a
        // non-null field.
        if (icon == null || title == null || btnDetail == null) {
            throw new NullPointerException("Missing required view in layout_report");
        }
        // The cast expects the layout's root to be a LinearLayout.
        return new LayoutReportBinding((LinearLayout) rootView, icon, title, btnDetail);
    }
}
