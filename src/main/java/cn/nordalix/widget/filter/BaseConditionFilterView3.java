/*
 * Builds a slide-in filter panel over the activity window, much as BaseConditionFilterView does,
 * but it uses its own frame layout and a LinearLayout rootLayout. The constructor inflates that
 * layout, inflates the subclass content into ll_filter_content, runs initContent, and attaches the
 * view, hidden, to the decor view. show and dismiss animate rootLayout, and the
 * ConditionFilterListener3 hears every dismiss. Back and done taps pass through ClickFilter first.
 * removeFromWindow takes the panel back out of the decor view.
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
import android.widget.TextView;

import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import util.DensityUtils;

/**
 * The Context must be an Activity, because initView and removeFromWindow both cast it.
 */
public abstract class BaseConditionFilterView3 extends LinearLayout implements View.OnClickListener {
    protected TextView resetView;
    private Button doneButton;
    private ImageView backButton;
    private LinearLayout contentLayout;
    protected ConditionFilterListener3 changeListener;
    protected LinearLayout rootLayout;

    public BaseConditionFilterView3(Context context) {
        super(context);
        initView();
    }

    public BaseConditionFilterView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The overridable getResourceId and the abstract getContentLayoutResId and initContent run
        // from the constructor, before any subclass field initializers.
        LayoutInflater.from(getContext()).inflate(getResourceId(), this);
        doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);

        backButton = findViewById(R.id.iv_back);
        // In this layout rela_root must be a LinearLayout, or the implicit cast on assignment
        // fails. btn_done and tv_reset must exist as well, while iv_back may be absent.
        rootLayout = findViewById(R.id.rela_root);

        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    // Ignore repeated taps in quick succession
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    dismiss(false);
                }
            });
        }

        contentLayout = findViewById(R.id.ll_filter_content);
        // The content is inflated before initContent so the subclass can find its views.
        LayoutInflater.from(getContext()).inflate(getContentLayoutResId(), contentLayout);

        initContent();

        // The filter panel is attached on top of the activity's decor view and starts hidden
        Activity activity = (Activity) getContext();
        setVisibility(GONE);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this);

        // The cast holds because the decor view, a FrameLayout, supplied these params when addView
        // was called without any.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        layoutParams.topMargin = DensityUtils.getStatusBarHeight(activity);
        if (DensityUtils.hasNavigationBar(activity)) {
            layoutParams.bottomMargin = DensityUtils.getNavigationBarHeight(activity);
        }
        resetView = findViewById(R.id.tv_reset);
        resetView.setOnClickListener(this);
    }

    public void dismiss(boolean isChanged) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(animation);
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bg_dimiss));
        // Unlike the first panel, this listener hears every dismiss: false from the back button
        // and hideIfShowing, and true from done. It is called right after the animations start,
        // while the view is still visible.
        if (this.changeListener != null) {
            this.changeListener.onFilterChanged(isChanged);
        }
    }

    public boolean hideIfShowing() {
        // During the slide-out the view is still VISIBLE, so a call in that window dismisses again
        // and returns true.
        boolean isShowing = getVisibility() == VISIBLE;
        if (isShowing) {
            dismiss(false);
        }
        return isShowing;
    }

    public void removeFromWindow() {
        Activity activity = (Activity) getContext();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Undoes the addView made in initView. After this, show only changes the visibility of a
        // view that is no longer in the window.
        decorView.removeView(this);
    }

    public void show() {
        // The view is made visible before the slide-in so the animation is drawn.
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
        return R.layout.layout_base_condition_filter_view_3;
    }

    protected abstract void onReset();

    protected abstract void initContent();

    protected abstract int getContentLayoutResId();

    @Override
    public void onClick(View view) {
        ViewClickInjector.viewOnClick(this, view);
        int viewId = view.getId();

        if (viewId == R.id.tv_reset) {
            // Reset is not filtered for fast clicks, and it leaves the panel open.
            onReset();
        } else if (viewId == R.id.btn_done) {
            // A done tap that ClickFilter counts as too fast is dropped, so neither the dismiss
            // nor the listener call happens for it.
            if (ClickFilter.isFastClick()) {
                return;
            }
            dismiss(true);
        }
    }

    public void setFilterCount(int count) {
        if (count == 0) {
            doneButton.setText(getContext().getString(R.string.ok));
        } else {
            // A count of 3 shows the ok text followed by "(3)". Zero shows the plain text.
            doneButton.setText(getContext().getString(R.string.ok) + "(" + count + ")");
        }
    }

    public void setFilterViewChangeListener(ConditionFilterListener3 listener) {
        changeListener = listener;
    }

    public interface ConditionFilterListener3 {
        void onFilterChanged(boolean isChanged);
    }
}
