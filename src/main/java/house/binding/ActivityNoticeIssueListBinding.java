/*
 * Exposes the single RecyclerView of the house_activity_notice_issue_list layout through a typed
 * field, with a LinearLayout as root. Both inflate paths end in bind. bind throws a
 * NullPointerException naming rv_issue_list when that view is absent.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class ActivityNoticeIssueListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvIssueList;

    private ActivityNoticeIssueListBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView rvIssueList) {
        this.rootView = rootView;
        this.rvIssueList = rvIssueList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoticeIssueListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoticeIssueListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is the inflated layout; the parent only provides layout
        // parameters unless attachToParent asks for an explicit addView.
        View root = inflater.inflate(R.layout.house_activity_notice_issue_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoticeIssueListBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so the code after the labeled block can name it in the
        // error message.
        int id;
        missingId: {
            id = R.id.rv_issue_list;
            RecyclerView rvIssueList = ViewBindings.findChildViewById(rootView, id);
            if (rvIssueList == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new ActivityNoticeIssueListBinding((LinearLayout) rootView, rvIssueList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
