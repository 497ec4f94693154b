/*
 * Binds the doc_activity_main layout, a LinearLayout root, to typed fields for a sort icon, a
 * search text, a sync state bar, a swipe-refresh layout, and a FragmentTabHost with two content
 * frames. inflate creates and optionally attaches the tree, then bind looks up seven children by
 * ID and throws on the first one missing. Two of those lookups use framework IDs. A binding is
 * returned only once every child is found.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.document.R;
import cn.nordalix.document.ui.widget.MainSyncStateBar;
import cn.nordalix.document.ui.widget.SortFileImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SortFileImageView sortIcon;

    /**
     * Bound from the app ID real_tab_content; this is a different view from tabContentFrame, which
     * uses the framework tabcontent ID.
     */
    @NonNull
    public final FrameLayout tabContent;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Found by android.R.id.tabcontent, the framework ID for a TabHost content frame.
     */
    @NonNull
    public final FrameLayout tabContentFrame;

    /**
     * Found by android.R.id.tabhost, so it is a descendant of the root rather than the root
     * itself.
     */
    @NonNull
    public final FragmentTabHost tabHost;

    @NonNull
    public final TextView searchText;

    @NonNull
    public final MainSyncStateBar mainSyncStateBar;

    private MainBinding(@NonNull LinearLayout rootView,
            @NonNull SortFileImageView sortIcon,
            @NonNull FrameLayout tabContent,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull FrameLayout tabContentFrame,
            @NonNull FragmentTabHost tabHost,
            @NonNull TextView searchText,
            @NonNull MainSyncStateBar mainSyncStateBar) {
        this.rootView = rootView;
        this.sortIcon = sortIcon;
        this.tabContent = tabContent;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabContentFrame = tabContentFrame;
        this.tabHost = tabHost;
        this.searchText = searchText;
        this.mainSyncStateBar = mainSyncStateBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives layout params for parent and returns
        // the layout root; addView attaches it afterwards, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.doc_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id set to the ID tried, so the single throw after the
        // block names the first missing view in this order, beginning with iv_sort.
        missingId: {
            id = R.id.iv_sort;
            SortFileImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
            if (sortIcon == null) {
                break missingId;
            }

            id = R.id.real_tab_content;
            FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // This lookup and the tabhost lookup use android.R IDs, so on a miss the reported
            // resource name carries the android package rather than the app's.
            id = android.R.id.tabcontent;
            FrameLayout tabContentFrame = ViewBindings.findChildViewById(rootView, id);
            if (tabContentFrame == null) {
                break missingId;
            }

            id = android.R.id.tabhost;
            FragmentTabHost tabHost = ViewBindings.findChildViewById(rootView, id);
            if (tabHost == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.view_main_sync_status_bar;
            MainSyncStateBar mainSyncStateBar = ViewBindings.findChildViewById(rootView, id);
            if (mainSyncStateBar == null) {
                break missingId;
            }

            // Casting throws ClassCastException if the layout root is not a LinearLayout.
            return new MainBinding((LinearLayout) rootView, sortIcon,
                    tabContent,
                    swipeRefreshLayout, tabContentFrame, tabHost, searchText, mainSyncStateBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
