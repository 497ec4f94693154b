/*
 * Holds the views of the measuring screen: a custom keyboard and its root, zoom controls, a plan
 * view with a navigate image, a filter bar, a tab layout, a zone list, an input area in a scroll
 * view, a hint area, a function bar and a percentage label. MeasureActivityBinding fills these
 * public final fields from its mapped view array, so callers reach each view directly. Rebinding
 * and included layouts are handled in that subclass, not here.
 */
package app.measure.binding;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.measure.widget.PlanView;
import cn.nordalix.measure.widget.region.RegionFunctionControlBar;
import cn.nordalix.widget.planview.NavigateImageView;
import cn.nordalix.widget.scrollview.NoFocusScrollView;

import com.google.android.material.tabs.TabLayout;

public abstract class MeasureActivityBaseBinding extends ViewDataBinding {

    public final KeyboardView keyboardView;

    public final CardView closeInputCard;

    public final NavigateImageView navigateImage;

    public final ImageView zoomInImage;

    public final ImageView zoomOutImage;

    public final LinearLayout customKeyboardRoot;

    public final LinearLayout filterBarRoot;

    public final RegionFunctionControlBar functionBar;

    public final NoFocusScrollView inputScroll;

    /**
     * In MeasureActivityBinding this layout is also the container of the included issue pin status
     * bar.
     */
    public final LinearLayout inputLayout;

    public final CardView planZoomCard;

    public final LinearLayout tabLayoutRoot;

    public final PlanView planView;

    public final RelativeLayout measurePinHint;

    public final RecyclerView measureZoneList;

    public final TabLayout modelTabLayout;

    public final TextView finishedCheckPercent;

    /**
     * Each parameter goes to the field of the same name. The subclass picks which mapped slot each
     * comes from, so a reorder here must be matched there.
     */
    protected MeasureActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KeyboardView keyboardView
        , CardView closeInputCard
        , NavigateImageView navigateImage
        , ImageView zoomInImage
        , ImageView zoomOutImage
        , LinearLayout customKeyboardRoot
        , LinearLayout filterBarRoot
        , RegionFunctionControlBar functionBar
        , NoFocusScrollView inputScroll
        , LinearLayout inputLayout
        , CardView planZoomCard
        , LinearLayout tabLayoutRoot
        , PlanView planView
        , RelativeLayout measurePinHint
        , RecyclerView measureZoneList
        , TabLayout modelTabLayout
        , TextView finishedCheckPercent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyboardView = keyboardView;
        this.closeInputCard = closeInputCard;
        this.navigateImage = navigateImage;
        this.zoomInImage = zoomInImage;
        this.zoomOutImage = zoomOutImage;
        this.customKeyboardRoot = customKeyboardRoot;
        this.filterBarRoot = filterBarRoot;
        this.functionBar = functionBar;
        this.inputScroll = inputScroll;
        this.inputLayout = inputLayout;
        this.planZoomCard = planZoomCard;
        this.tabLayoutRoot = tabLayoutRoot;
        this.planView = planView;
        this.measurePinHint = measurePinHint;
        this.measureZoneList = measureZoneList;
        this.modelTabLayout = modelTabLayout;
        this.finishedCheckPercent = finishedCheckPercent;
    }

}
