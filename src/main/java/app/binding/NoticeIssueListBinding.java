/*
 * Inflates the notice issue list layout, whose only required child is a RecyclerView. bind looks
 * it up by id and returns the holder, or throws a NullPointerException naming the id when it is
 * absent. The root must be a LinearLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoticeIssueListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rvIssueList;

    private NoticeIssueListBinding(LinearLayout rootView,
            RecyclerView rvIssueList) {
        this.rootView = rootView;
        this.rvIssueList = rvIssueList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoticeIssueListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NoticeIssueListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is added to the parent manually after inflating, so a true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.building_activity_notice_issue_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NoticeIssueListBinding bind(View rootView) {
        int id;
        missingId: {
            // Uses the same rv_issue_list id as the issue list binding; the lookup stays within
            // this root.
            id = R.id.rv_issue_list;
            RecyclerView rvIssueList = ViewBindings.findChildViewById(rootView, id);
            if (rvIssueList == null) {
                break missingId;
            }

            return new NoticeIssueListBinding((LinearLayout) rootView, rvIssueList);
        }
        // Only reached when the RecyclerView was not found, so the message always names
        // rv_issue_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
