/*
 * Binds the house_activity_main layout, a LinearLayout root holding a FragmentTabHost and two
 * FrameLayouts. Two of the three children are found by the framework IDs android.R.id.tabhost and
 * android.R.id.tabcontent rather than by app IDs, so the layout must declare them with exactly
 * those IDs. As in the other bindings, both inflate overloads delegate to bind. bind throws on the
 * first missing child.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by the app's own realtabcontent ID, unlike the two fields below, which use framework
     * IDs.
     */
    @NonNull
    public final FrameLayout realTabContent;

    @NonNull
    public final FrameLayout tabContent;

    @NonNull
    public final FragmentTabHost tabHost;

    private ActivityMainBinding(@NonNull LinearLayout rootView,
        @NonNull FrameLayout realTabContent, @NonNull FrameLayout tabContent,
        @NonNull FragmentTabHost tabHost) {
        this.rootView = rootView;
        this.realTabContent = realTabContent;
        this.tabContent = tabContent;
        this.tabHost = tabHost;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the LinearLayout itself; a true
        // attachToParent then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.house_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.realtabcontent;
            FrameLayout realTabContent = ViewBindings.findChildViewById(rootView, id);
            if (realTabContent == null) {
                break missingId;
            }

            // Framework ID from android.R, so if this lookup fails, getResourceName reports it
            // under the android package rather than the app's.
            id = android.R.id.tabcontent;
            FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }

            id = android.R.id.tabhost;
            FragmentTabHost tabHost = ViewBindings.findChildViewById(rootView, id);
            if (tabHost == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast fails if the layout root is
            // not a LinearLayout.
            return new ActivityMainBinding((LinearLayout) rootView, realTabContent, tabContent,
                    tabHost);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
