/*
 * View binding for a frame layout that holds two lists and a state label. inflate always inflates
 * without attaching, adds the result to parent only when asked, and then hands it to bind. bind
 * finds the three children by id in a fixed order, and the first one missing ends binding with a
 * NullPointerException that names its resource. Callers then reach the children through the public
 * fields and the layout root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskOutOfDateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView mRvOutOfDateTask;

    @NonNull
    public final RecyclerView mRvTask;

    @NonNull
    public final TextView mTvOutOfDateState;

    private TaskOutOfDateBinding(@NonNull FrameLayout rootView,
                                 @NonNull RecyclerView mRvOutOfDateTask,
                                 @NonNull RecyclerView mRvTask,
                                 @NonNull TextView mTvOutOfDateState) {
        this.rootView = rootView;
        this.mRvOutOfDateTask = mRvOutOfDateTask;
        this.mRvTask = mRvTask;
        this.mTvOutOfDateState = mTvOutOfDateState;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskOutOfDateBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Attach is always false here, so inflate returns the layout's own root. A true
        // attachToParent needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.building_fragment_building_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskOutOfDateBinding bind(@NonNull View rootView) {
        // on the first missing view, leaves the block with that view's id
        int id;
        missingId:
        {
            // The list views are looked up before the label, so if both a list and the label are
            // missing, the exception names the list.
            id = R.id.rv_out_of_date_task;
            RecyclerView mRvOutOfDateTask = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (mRvOutOfDateTask == null) {
                break missingId;
            }

            id = R.id.rv_task;
            RecyclerView mRvTask = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (mRvTask == null) {
                break missingId;
            }
            id = R.id.tv_out_of_date_state;
            TextView mTvOutOfDateState = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mTvOutOfDateState == null) {
                break missingId;
            }
            // The root is cast to FrameLayout; a root of any other type throws ClassCastException
            // instead of the missing-view error.
            return new TaskOutOfDateBinding((FrameLayout) rootView,
                    mRvOutOfDateTask,
                    mRvTask,
                    mTvOutOfDateState);
        }
        // The id still set when the block was left is the view that failed. getResourceName turns
        // it into its "package:type/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
