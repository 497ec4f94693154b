/*
 * Gives typed access to the search field, the two task lists and the out-of-date state text in the
 * safety task fragment layout. inflate inflates the layout without attaching it, adds the root to
 * the parent only if asked, and then passes that root to bind. bind looks up each required child
 * by ID in a fixed order. It either builds the binding or throws an exception naming the first
 * view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;
import cn.nordalix.widget.edittext.ClearableEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable: the private constructor assigns each field once, so instances come only from bind.
 */
public final class SafetyTaskBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ClearableEditText searchInput;

    @NonNull
    public final RecyclerView outOfDateTaskList;

    @NonNull
    public final RecyclerView taskList;

    @NonNull
    public final TextView outOfDateStateText;

    private SafetyTaskBinding(@NonNull LinearLayout root, @NonNull ClearableEditText searchInput, @NonNull RecyclerView outOfDateTaskList, @NonNull RecyclerView taskList, @NonNull TextView outOfDateStateText) {
        this.root = root;
        this.searchInput = searchInput;
        this.outOfDateTaskList = outOfDateTaskList;
        this.taskList = taskList;
        this.outOfDateStateText = outOfDateStateText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SafetyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without attaching, so the inflated
        // root, not the parent, is what bind receives. If attachToParent is true, parent must not
        // be null, because addView is called on it.
        View root = inflater.inflate(R.layout.building_fragment_safety_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SafetyTaskBinding.bind(root);
    }

    @NonNull
    public static SafetyTaskBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so when a lookup returns null it still holds that
        // view's ID. For example, if et_search is found but rv_out_of_date_task is not, the
        // exception names rv_out_of_date_task and the later lookups never run.
        int id;
        missingId:
        {
            id = R.id.et_search;
            ClearableEditText searchInput = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = R.id.rv_out_of_date_task;
                RecyclerView outOfDateTaskList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (outOfDateTaskList != null) {
                    id = R.id.rv_task;
                    RecyclerView taskList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (taskList != null) {
                        id = R.id.tv_out_of_date_state;
                        TextView outOfDateStateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (outOfDateStateText != null) {
                            // The cast requires the layout root to be a LinearLayout.
                            return new SafetyTaskBinding((LinearLayout) rootView, searchInput, outOfDateTaskList, taskList, outOfDateStateText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
