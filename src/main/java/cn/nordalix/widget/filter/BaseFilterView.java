/*
 * Builds a slide-in filter panel that floats over the activity window and holds subclass content.
 * The constructor inflates the frame, inflates the content into ll_filter_content, runs
 * initContent, and attaches the view, hidden, to the decor view. The done button or a tap on
 * view_left_empty runs dismiss. dismiss reports getFilterResult to the FilterResultListener when
 * isFilterValid is true, animates the panel out, and then hides it and calls onDismiss. show
 * slides contentRoot in.
 */
package cn.nordalix.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import util.DensityUtils;

/**
 * The Context must be an Activity, because initView casts it to reach the window.
 */
public abstract class BaseFilterView extends LinearLayout implements View.OnClickListener {
    private Button doneButton;
    private LinearLayout contentLayout;
    private FilterResultListener changeListener;
    private View emptyLeftView;
    private RelativeLayout contentRoot;

    public BaseFilterView(Context context) {
        super(context);
        initView();
    }

    public BaseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // getContentLayoutResId and initContent run from the constructor, before any subclass
        // field initializers.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_base_filter_view, this);
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // The done button is not passed through ClickFilter, unlike a tap on the empty
                // left area.
                dismiss();
            }
        });

        // view_left_empty, rl_filter_content_root and ll_filter_content must exist in
        // layout_base_filter_view, as btn_done must.
        emptyLeftView = findViewById(R.id.view_left_empty);
        contentRoot = (RelativeLayout) findViewById(R.id.rl_filter_content_root);
        contentLayout = (LinearLayout) findViewById(R.id.ll_filter_content);
        LayoutInflater.from(getContext()).inflate(getContentLayoutResId(), contentLayout);

        initContent();

        emptyLeftView.setOnClickListener(this);
        // Consume all touches so they don't reach the views underneath
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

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
    }

    /**
     * The result is reported before the close animation starts, and only when isFilterValid.
     * Visibility turns GONE, and onDismiss is heard, only when the slide-out ends.
     */
    public void dismiss() {
        if (changeListener != null && isFilterValid()) {
            changeListener.onFilterResult(getFilterResult());
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                if (changeListener != null) {
                    changeListener.onDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentRoot.startAnimation(animation);
        // The background fade runs on the whole view alongside the slide, and only the end of the
        // slide hides the view.
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bg_dimiss));
    }

    public boolean hideIfShowing() {
        // During the slide-out the view is still VISIBLE, so a repeat call dismisses again and
        // reports the result again.
        boolean isShowing = getVisibility() == VISIBLE;
        if (isShowing) {
            dismiss();
        }
        return isShowing;
    }

    public void show() {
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
        contentRoot.startAnimation(animation);
    }

    /**
     * The value returned here is passed to onFilterResult as isChanged.
     */
    protected abstract boolean getFilterResult();

    protected abstract boolean isFilterValid();

    protected abstract int getContentLayoutResId();

    protected abstract void initContent();

    @Override
    public void onClick(View v) {
        ViewClickInjector.viewOnClick(this, v);
        // Taps that ClickFilter counts as too fast are dropped.
        if (ClickFilter.isFastClick()) {
            return;
        }

        int id = v.getId();
        // Only the empty left area is handled here, because the done button has its own listener.
        if (id == R.id.view_left_empty) {
            dismiss();
        }
    }

    public void setFilterViewChangeListener(FilterResultListener listener) {
        changeListener = listener;
    }

    public interface FilterResultListener {
        void onFilterResult(boolean isChanged);

        void onDismiss();
    }
}
