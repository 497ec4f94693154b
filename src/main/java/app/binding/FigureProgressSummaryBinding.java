/*
 * Inflates the figure progress summary layout and holds direct references to its views: a select
 * checkbox and type label, two images, a tab strip and a content frame. Callers either inflate or
 * call bind on a view already inflated. bind looks up each required child by id in a fixed order,
 * then either builds the immutable holder or throws an exception naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.nordalix.building.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FigureProgressSummaryBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout, so a layout with any other root type fails
     * there with a ClassCastException.
     */
    private final LinearLayout rootView;

    public final AppCompatCheckBox cbSelect;

    public final FrameLayout frameContent;

    public final ImageView imageIndication;

    public final ImageView imageMoreData;

    public final TabLayout tabLayout;

    public final TextView tvSelectType;

    private FigureProgressSummaryBinding(LinearLayout rootView,
            AppCompatCheckBox cbSelect, FrameLayout frameContent,
            ImageView imageIndication, ImageView imageMoreData,
            TabLayout tabLayout, TextView tvSelectType) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.frameContent = frameContent;
        this.imageIndication = imageIndication;
        this.imageMoreData = imageMoreData;
        this.tabLayout = tabLayout;
        this.tvSelectType = tvSelectType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FigureProgressSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FigureProgressSummaryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attach set to false and then added by hand, so parent
        // serves only for layout params at this step. When attachToParent is true, parent must not
        // be null.
        View root = inflater.inflate(R.layout.building_activity_figure_progress_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FigureProgressSummaryBinding bind(View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the constructor call while id still
        // holds the id that was missing. For example, if image_more_data is absent, the first
        // three lookups succeed and the exception names image_more_data.
        missingId: {
            id = R.id.cb_select;
            AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.frameContent;
            FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
            if (frameContent == null) {
                break missingId;
            }

            id = R.id.image_indication;
            ImageView imageIndication = ViewBindings.findChildViewById(rootView, id);
            if (imageIndication == null) {
                break missingId;
            }

            id = R.id.image_more_data;
            ImageView imageMoreData = ViewBindings.findChildViewById(rootView, id);
            if (imageMoreData == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_select_type;
            TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectType == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null, so no field of the holder is
            // ever null.
            return new FigureProgressSummaryBinding((LinearLayout) rootView, cbSelect, frameContent,
                    imageIndication, imageMoreData, tabLayout, tvSelectType);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
