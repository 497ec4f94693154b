/*
 * Base activity that applies a locale to the context, reports page analytics through MobclickAgent
 * and a page_view event, keeps a watermark view in step with a global setting, and publishes its
 * lifecycle as RxJava events that streams can bind to. The Android callbacks drive each part:
 * onCreate resumes push and emits CREATE, onStart refreshes the watermark and emits START,
 * onResume starts timing and page tracking, onPause ends tracking, records the elapsed time and
 * emits PAUSE, and onDestroy emits STOP then DESTROY. Subclasses decide whether page statistics
 * run, and may turn off the watermark or change the page name.
 */
package app.base3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.push.PushManager;

import cn.nordalix.bizbase.util.LocaleUtils;
import cn.nordalix.bizbase.util.NoOpAnalytics;
import cn.nordalix.bizbase.util.StatisticsTracker;
import cn.nordalix.widget.util.WaterMarkHelper;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;

import me.aurelion.x.ui.view.watermark.WaterMarkView;

@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity
        implements LifecycleProvider<ActivityEvent> {
    /**
     * Holds the base context exactly as passed to attachBaseContext, before the locale is applied,
     * so it is not the context the activity itself runs with.
     */
    protected Context context;

    /**
     * Set to this in onCreate; null until then.
     */
    protected Context activity;

    private String pageTitle;
    /**
     * Set to the start time in milliseconds by markStartTime on resume; recordPageView then
     * overwrites it with the elapsed duration, and the next resume resets it.
     */
    private long viewStartTime;
    /**
     * Non-null only while a watermark is attached to the content view; updateWaterMark both adds
     * and removes it.
     */
    private WaterMarkView waterMarkView;
    /**
     * A BehaviorSubject replays the latest event, so a chain bound at any moment sees the current
     * stage and RxLifecycle can choose the matching end event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Paired with endPageTracking in onPause. With statistics disabled only the session call is
     * made; otherwise the named page is opened first.
     */
    private void beginPageTracking() {
        if (isPageStatsDisabled()) {
            MobclickAgent.onResume(this);
        } else {
            MobclickAgent.onPageStart(getPageName());
            MobclickAgent.onResume(this);
        }
    }

    private void endPageTracking() {
        if (isPageStatsDisabled()) {
            MobclickAgent.onPause(this);
        } else {
            MobclickAgent.onPageEnd(getPageName());
            MobclickAgent.onPause(this);
        }
    }

    /**
     * The lifecycle transformer from bindToLifecycle() works on Observables. The Completable goes through it as
     * one and is turned back with ignoreElements.
     */
    private CompletableSource toCompletableSource(Completable upstream) {
        return upstream
                .toObservable()
                .compose(this.bindToLifecycle())
                .ignoreElements();
    }

    private void markStartTime() {
        if (isPageStatsDisabled()) {
            return;
        }
        viewStartTime = System.currentTimeMillis();
    }

    /**
     * Example: resumed at 10,000 ms and paused at 13,500 ms gives view_time "3500". page_title is
     * sent only when setPageTitle gave a non-empty value.
     */
    private void recordPageView() {
        if (isPageStatsDisabled()) {
            return;
        }
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("page_name", getPageName());
        if (!TextUtils.isEmpty(pageTitle)) {
            eventAttributes.put("page_title", pageTitle);
        }
        // 计算页面停留时长
        viewStartTime = System.currentTimeMillis() - viewStartTime;
        eventAttributes.put("view_time", viewStartTime + "");
        StatisticsTracker.INSTANCE.trackEvent("page_view", eventAttributes);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        this.context = newBase;
        LocaleUtils localeUtils = LocaleUtils.INSTANCE;
        // The framework and resources work from the locale-wrapped context, not from the stored
        // one.
        super.attachBaseContext(localeUtils.applyLocale(newBase));
    }

    /**
     * For Completable chains, used with compose so that the chain is disposed at the end event
     * chosen by bindToLifecycle.
     */
    public CompletableTransformer bindLifecycle() {
        return upstream -> toCompletableSource(upstream);
    }

    protected String getPageName() {
        // Returns null for anonymous or local subclasses, because they have no canonical name;
        // that null is then used as the page name.
        return this.getClass().getCanonicalName();
    }

    protected boolean isWaterMarkEnabled() {
        return true;
    }

    /**
     * When true, page start and end and the page_view event are skipped, but the MobclickAgent
     * onResume and onPause session calls still run.
     */
    protected abstract boolean isPageStatsDisabled();

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity ends a chain at the event paired with the latest one emitted: CREATE ends
        // at DESTROY, START and PAUSE end at STOP, and STOP ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(this.lifecycleSubject);
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() stops callers from casting back to the subject and emitting events of their own.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Runs on every onStart. Adds the watermark only when the global setting and this page's flag
     * are both on and none is attached yet; removes it when the global setting is off, whatever
     * the page flag says.
     */
    protected void updateWaterMark() {
        if (waterMarkView == null) {
            boolean isFunctionSettingEnable = WaterMarkHelper.INSTANCE.isWaterMarkEnabled();
            if (isFunctionSettingEnable && isWaterMarkEnabled()) {
                waterMarkView = WaterMarkHelper.INSTANCE.createWaterMarkView(this);
                ViewGroup content = ((ViewGroup) findViewById(android.R.id.content));
                content.addView(waterMarkView);
            }
        } else {
            boolean isFunctionSettingDisable = !WaterMarkHelper.INSTANCE.isWaterMarkEnabled();
            if (isFunctionSettingDisable) {
                waterMarkView.onDestroy();
                ViewGroup content = ((ViewGroup) findViewById(android.R.id.content));
                content.removeView(waterMarkView);
                waterMarkView = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        PushManager.getInstance(this).resumePush();

        // This class emits only CREATE, START, PAUSE and, at destroy, STOP and DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        if (waterMarkView != null) {
            waterMarkView.onDestroy();
        }
        // Chains bound after START or PAUSE end at STOP; it is sent here, with DESTROY, so they end
        // with the activity and not each time it is hidden.
        lifecycleSubject.onNext(ActivityEvent.STOP);
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endPageTracking();
        recordPageView();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start time is taken before tracking begins. No RESUME event is emitted, so the
        // subject still holds START or PAUSE during the visit.
        markStartTime();
        beginPageTracking();
        NoOpAnalytics.INSTANCE.onFragmentEvent(this, getPageName());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Checked again on each start, so a change to the global setting made while the activity
        // was hidden takes effect.
        updateWaterMark();

        lifecycleSubject.onNext(ActivityEvent.START);
    }
}
