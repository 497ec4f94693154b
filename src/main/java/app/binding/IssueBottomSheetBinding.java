/*
 * View binding for a bottom-sheet layout with a close icon and a list. inflate always inflates
 * without attaching, adds the root to parent only when asked, and then passes it to bind. bind
 * looks up the two required children by id and wraps them together with the root. If a child is
 * missing, binding stops with a NullPointerException that names the id of the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mIvClose;

    @NonNull
    public final RecyclerView mRvList;

    private IssueBottomSheetBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageView mIvClose,
                                    @NonNull RecyclerView mRvList) {
        this.rootView = rootView;
        this.mIvClose = mIvClose;
        this.mRvList = mRvList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IssueBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // is the view bind expects. When attachToParent is true, parent must be non-null, because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.building_fragment_issue_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IssueBottomSheetBinding bind(@NonNull View rootView) {
        // on the first missing view, leaves the block with that view's id
        int id;
        missingId:
        {
            // The order of these lookups decides which id is reported when several views are
            // missing: the close icon is checked first.
            id = R.id.iv_close;
            ImageView mIvClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mIvClose == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView mRvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (mRvList == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a view of any other type throws
            // ClassCastException here.
            return new IssueBottomSheetBinding((LinearLayout) rootView,
                    mIvClose,
                    mRvList);
        }
        // getResourceName returns the full "package:type/name" form of the id, which the exception
        // message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
