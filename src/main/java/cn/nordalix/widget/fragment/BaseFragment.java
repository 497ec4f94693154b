/*
 * Gives subclasses an RxLifecycle provider backed by a BehaviorSubject, so streams can be bound to
 * the fragment's attach-to-detach span. onResume starts Umeng page tracking and stores a
 * timestamp. onPause ends the Umeng page and sends a page_view event with the elapsed time, so the
 * two must alternate for the duration to be right. Activity results are passed on to every child
 * fragment.
 */
package cn.nordalix.widget.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.nordalix.bizbase.util.NoOpAnalytics;
import cn.nordalix.bizbase.util.StatisticsTracker;

import com.airbnb.mvrx.BaseMvRxFragment;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;

/**
 * Emits lifecycle events into lifecycleSubject for bindToLifecycle() and reports page start and end to the
 * analytics calls below.
 */
public class BaseFragment extends BaseMvRxFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Set in onAttach and kept for the fragment's lifetime.
     */
    protected FragmentActivity hostActivity;
    private String pageTitle;
    /**
     * Holds the resume timestamp until onPause, when trackPageView overwrites it with the elapsed
     * milliseconds.
     */
    private long pageStartTime;
    protected boolean autoTrack = true;
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Subclasses return true to skip the Umeng calls and the page_view event. The NoOpAnalytics
     * call in onResume still runs.
     */
    protected boolean isTrackingDisabled() {
        return false;
    }

    private void trackPageView() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_name", getPageName());
        if (!TextUtils.isEmpty(pageTitle)) {
            params.put("page_title", pageTitle);
        }
        // Reuses the field for the duration: resumed at 1000 and paused at 4000 gives view_time
        // "3000".
        pageStartTime = System.currentTimeMillis() - pageStartTime;
        params.put("view_time", pageStartTime + "");
        StatisticsTracker.INSTANCE.trackEvent("page_view", params);
    }

    /**
     * The canonical name is null for anonymous or local subclasses.
     */
    private String getPageName() {
        return getClass().getCanonicalName();
    }

    public interface BackPressedListener {
        boolean onBackPressed();
    }

    /**
     * The Completable goes through Observable so it can use the transformer from bindToLifecycle().
     * ignoreElements turns it back into a Completable.
     */
    private CompletableSource bindCompletable(Completable upstream) {
        return upstream
                .toObservable()
                .compose(this.bindToLifecycle())
                .ignoreElements();
    }

    /**
     * Use with compose on a Completable so it completes when the bound lifecycle event arrives.
     */
    public CompletableTransformer bindLifecycle() {
        return upstream -> bindCompletable(upstream);
    }

    private void recordStartTime() {
        this.pageStartTime = System.currentTimeMillis();
    }

    public interface DismissListener {
        void onDismiss2();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isTrackingDisabled()) {
            // Uses the same page name as onPageStart in onResume so the two calls pair up.
            MobclickAgent.onPageEnd(getPageName());
            trackPageView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isTrackingDisabled()) {
            MobclickAgent.onPageStart(getPageName());
            recordStartTime();
        }

        if (getActivity() != null) {
            // Runs on every resume while attached to an activity, whether or not tracking is
            // disabled.
            NoOpAnalytics.INSTANCE.onFragmentEvent(getActivity(), getPageName());
        }
    }

    public void setPageTitle(String title) {
        pageTitle = title;
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() keeps callers from casting back to the subject and emitting events.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child fragment manager's fragments each receive the same request and result codes
        // after this fragment's own handling.
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment fragment : childFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other Activity throws
        // ClassCastException.
        this.hostActivity = (FragmentActivity) activity;
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onDetach() {
        // bindToLifecycle() after ATTACH waits for DETACH.
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
