/*
 * Holds typed references to the two children of the house_activity_issue_field_auto_input layout,
 * a RecyclerView and a Switch, under a NestedScrollView root. Both inflate overloads funnel into
 * bind, which looks the children up in order. If either is absent, bind throws a
 * NullPointerException naming the first ID it could not find.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class ActivityIssueFieldAutoInputBinding implements ViewBinding {

    /**
     * Typed as NestedScrollView because bind casts the given root to that class; a root of another
     * type fails at that cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final Switch switchOpen;

    private ActivityIssueFieldAutoInputBinding(@NonNull NestedScrollView rootView,
        @NonNull RecyclerView rvList, @NonNull Switch switchOpen) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.switchOpen = switchOpen;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIssueFieldAutoInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIssueFieldAutoInputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is the layout root; when
        // attachToParent is true the root is added to parent by hand, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.house_activity_issue_field_auto_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIssueFieldAutoInputBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.switch_open;
            Switch switchOpen = ViewBindings.findChildViewById(rootView, id);
            if (switchOpen == null) {
                break missingId;
            }

            // Reached only after both lookups returned views; rv_list is checked first, so it is
            // the ID reported when both are absent.
            return new ActivityIssueFieldAutoInputBinding((NestedScrollView) rootView, rvList,
                    switchOpen);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
