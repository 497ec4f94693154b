/*
 * Inflates the building-selection layout and binds its root LinearLayout and the RecyclerView
 * inside it. Both inflate overloads funnel into bind, which resolves the list by ID and throws,
 * naming that ID, when it is absent.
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

public final class SelectBuildingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout buildingListLayout;

    @NonNull
    public final RecyclerView buildingRecyclerView;

    private SelectBuildingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buildingListLayout, @NonNull RecyclerView buildingRecyclerView) {
        this.rootView = rootView;
        this.buildingListLayout = buildingListLayout;
        this.buildingRecyclerView = buildingRecyclerView;
    }

    @Override
  @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectBuildingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below so that this call always returns the inflated root,
        // never the parent.
        View root = inflater.inflate(R.layout.house_activity_select_building, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectBuildingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list layout is not a separate child: it is the root itself, so
            // buildingListLayout and rootView refer to the same object.
            LinearLayout buildingListLayout = (LinearLayout) rootView;

            id = R.id.rv_list;
            RecyclerView buildingRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (buildingRecyclerView == null) {
                break missingId;
            }

            return new SelectBuildingBinding((LinearLayout) rootView, buildingListLayout,
                    buildingRecyclerView);
        }
        // Reached only when the RecyclerView lookup returned null; id still holds that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
