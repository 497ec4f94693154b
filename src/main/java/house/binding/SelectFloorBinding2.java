/*
 * Inflates the floor-selection layout and gives typed access to its root LinearLayout and five
 * children. These are a frame container, the tab row container, a unit spinner of the app's own
 * type, a Material TabLayout and a divider view. Both inflate overloads end in bind, which looks
 * the children up by ID in a fixed order and throws on the first one missing. As a result, every
 * field of a returned binding is non-null.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.SelectAreaUnitSpinner;

import com.google.android.material.tabs.TabLayout;

public final class SelectFloorBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout floorContentLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout tabContainerLayout;

    @NonNull
    public final SelectAreaUnitSpinner unitSpinner;

    @NonNull
    public final TabLayout floorTabLayout;

    @NonNull
    public final View dividerView;

    private SelectFloorBinding2(@NonNull LinearLayout rootView,
            @NonNull LinearLayout floorContentLayout, @NonNull FrameLayout frameContainer,
            @NonNull LinearLayout tabContainerLayout, @NonNull SelectAreaUnitSpinner unitSpinner,
            @NonNull TabLayout floorTabLayout, @NonNull View dividerView) {
        this.rootView = rootView;
        this.floorContentLayout = floorContentLayout;
        this.frameContainer = frameContainer;
        this.tabContainerLayout = tabContainerLayout;
        this.unitSpinner = unitSpinner;
        this.floorTabLayout = floorTabLayout;
        this.dividerView = dividerView;
    }

    @Override
  @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectFloorBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so no container layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectFloorBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so inflate returns the new root; the attachToParent
        // flag is applied by addView below, and it then needs a non-null parent.
        View root = inflater.inflate(R.layout.house_activity_select_floor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectFloorBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // floorContentLayout is the root view under a second name, not a looked-up child; the
            // cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout floorContentLayout = (LinearLayout) rootView;

            // From here each lookup overwrites id first, so a break leaves the ID of the view that
            // came back null for the message below.
            id = R.id.frameContent;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.ll_tab;
            LinearLayout tabContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabContainerLayout == null) {
                break missingId;
            }

            id = R.id.spinner_unit;
            SelectAreaUnitSpinner unitSpinner = ViewBindings.findChildViewById(rootView, id);
            if (unitSpinner == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout floorTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (floorTabLayout == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // The divider is typed as plain View, so any view class with this ID satisfies the
            // lookup.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            return new SelectFloorBinding2((LinearLayout) rootView, floorContentLayout,
                    frameContainer, tabContainerLayout, unitSpinner, floorTabLayout, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
