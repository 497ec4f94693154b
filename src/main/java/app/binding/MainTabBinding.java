/*
 * Inflates the main tab layout and exposes a FragmentTabHost together with two frames. bind finds
 * the three required children by id and builds the holder, or throws a NullPointerException naming
 * the missing id. The root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTabHost;

import cn.nordalix.building.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainTabBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Found by the app-level realtabcontent id and separate from tabContent, which uses the
     * platform id.
     */
    public final FrameLayout realTabContent;

    public final FrameLayout tabContent;

    public final FragmentTabHost tabHost;

    private MainTabBinding(LinearLayout rootView, FrameLayout realTabContent,
            FrameLayout tabContent, FragmentTabHost tabHost) {
        this.rootView = rootView;
        this.realTabContent = realTabContent;
        this.tabContent = tabContent;
        this.tabHost = tabHost;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainTabBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added afterwards when requested. A true attachToParent
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.building_activity_main_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainTabBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup so that a failed lookup can report which view was
            // absent.
            id = R.id.realtabcontent;
            FrameLayout realTabContent = ViewBindings.findChildViewById(rootView, id);
            if (realTabContent == null) {
                break missingId;
            }

            // These two ids come from android.R rather than the app's R, so the layout must
            // declare them as @android:id/tabcontent and @android:id/tabhost.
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

            // Reached only when all three views were found; the cast requires a LinearLayout root.
            return new MainTabBinding((LinearLayout) rootView, realTabContent, tabContent, tabHost);
        }
        // Example: if the tab host is missing, id still holds android.R.id.tabhost, and the
        // message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
