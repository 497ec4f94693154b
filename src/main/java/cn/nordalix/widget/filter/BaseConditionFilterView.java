/*
 * Builds a filter panel that subclasses fill with their own content and that floats over the whole
 * activity window. The constructor inflates the frame layout, inflates the subclass content into
 * ll_filter_content, calls initContent, and then attaches the view, hidden, to the decor view.
 * show slides rootLayout in. dismiss slides it out, fades the whole view, and hides it when the
 * slide ends. The done button dismisses with a change reported to the ConditionFilterListener,
 * while the back button and hideIfShowing dismiss without one.
 */
package cn.nordalix.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import util.DensityUtils;

/**
 * The Context passed to either constructor must be an Activity, because initView casts it to reach
 * the window it attaches to.
 */
public abstract class BaseConditionFilterView extends LinearLayout implements View.OnClickListener {
    protected TextView resetView;
    private Button doneButton;
    private ImageView backButton;
    private LinearLayout contentLayout;
    protected ConditionFilterListener changeListener;
    protected RelativeLayout rootLayout;

    public BaseConditionFilterView(Context context) {
        super(context);
        initView();
    }

    public BaseConditionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // getResourceId, getContentLayoutResId and initContent are called from the constructor, so
        // a subclass override runs before the subclass's own field initializers and cannot rely on
        // them.
        LayoutInflater.from(getContext()).inflate(getResourceId(), this);
        // btn_done, rela_root and tv_reset must exist in the inflated layout. iv_back is optional
        // and is guarded by the null check below.
        doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);

        backButton = findViewById(R.id.iv_back);
        rootLayout = findViewById(R.id.rela_root);

        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    dismiss(false);
                }
            });
        }

        contentLayout = findViewById(R.id.ll_filter_content);
        // The content is inflated before initContent so the subclass can look up its own views
        // there.
        LayoutInflater.from(getContext()).inflate(getContentLayoutResId(), contentLayout);

        initContent();

        // The filter panel is attached on top of the activity's decor view and starts hidden
        Activity activity = (Activity) getContext();
        setVisibility(GONE);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this);

        // The cast holds because addView was given no params, so the decor view, a FrameLayout,
        // supplies its own FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        // The top margin is the status bar height. The bottom margin is set only when DensityUtils
        // reports a navigation bar.
        layoutParams.topMargin = DensityUtils.getStatusBarHeight(activity);
        if (DensityUtils.hasNavigationBar(activity)) {
            layoutParams.bottomMargin = DensityUtils.getNavigationBarHeight(activity);
        }
        resetView = findViewById(R.id.tv_reset);
        resetView.setOnClickListener(this);
    }

    /**
     * The listener is told only when isChanged is true, so dismiss(false) never calls it. The call
     * happens right after the animations start, while the view is still VISIBLE.
     */
    public void dismiss(boolean isChanged) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits until the slide ends so the panel stays drawn while it moves out.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(animation);
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bg_dimiss));
        if (this.changeListener != null && isChanged) {
            this.changeListener.onFilterChanged(isChanged);
        }
    }

    public boolean hideIfShowing() {
        // While a dismiss animation runs the view is still VISIBLE, so a second call here starts
        // another dismiss and still returns true.
        boolean isShowing = getVisibility() == VISIBLE;
        if (isShowing) {
            dismiss(false);
        }
        return isShowing;
    }

    public void show() {
        // The view becomes visible before the slide-in so the animation can be drawn. Nothing
        // happens when the animation ends.
        setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(animation);
    }

    public int getResourceId() {
        return R.layout.layout_base_condition_filter_view;
    }

    protected abstract void onReset();

    protected abstract void initContent();

    protected abstract int getContentLayoutResId();

    @Override
    public void onClick(View view) {
        ViewClickInjector.viewOnClick(this, view);
        int viewId = view.getId();

        if (viewId == R.id.tv_reset) {
            // Reset leaves the panel open; only the done button closes it.
            onReset();
        } else if (viewId == R.id.btn_done) {
            dismiss(true);
        }
    }

    public void setFilterCount(int count) {
        if (count == 0) {
            doneButton.setText(getContext().getString(R.string.ok));
        } else {
            // A count of 3 shows the ok text followed by "(3)", while 0 shows the plain text with
            // no count.
            doneButton.setText(getContext().getString(R.string.ok) + "(" + count + ")");
        }
    }

    public void setFilterViewChangeListener(ConditionFilterListener listener) {
        changeListener = listener;
    }

    public interface ConditionFilterListener {
        void onFilterChanged(boolean isChanged);
    }
}
