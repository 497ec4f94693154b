/*
 * Advances a ViewPager one page per interval and pauses while the user touches it. bindViewPager
 * installs a touch listener that stops the timer on press and restarts it on release or cancel,
 * then starts the timer. Each start clears the previous subscription, so only one timer runs at a
 * time, and bindToLifecycle ties the timer to the activity.
 */
package cn.nordalix.widget.viewpager

import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.base3.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ViewPagerAutoScrollHelper {
    private val disposables = CompositeDisposable()

    fun bindViewPager(activity: BaseActivity, viewPager: ViewPager, intervalMillis: Long) {
        // This replaces any touch listener already set on the pager.
        viewPager.setOnTouchListener {
            _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                stopAutoScroll()
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                startAutoScroll(activity, viewPager, intervalMillis)
            }
            // Returning false leaves the event for the pager's own handling, so manual swiping
            // still works.
            return@setOnTouchListener false
        }
        startAutoScroll(activity, viewPager, intervalMillis)
    }

    fun stopAutoScroll() {
        disposables.clear()
    }

    private fun startAutoScroll(activity: BaseActivity, pager: ViewPager, intervalMillis: Long) {
        disposables.clear()
        // Observable.interval waits one full period before its first tick, so the first page
        // change comes intervalMillis after each start.
        val d = Observable.interval(intervalMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(
                        {
                            // With three pages, the pager moves 0, 1, 2 and then jumps back to 0
                            // without animation. With no adapter, the count is 0, the test fails,
                            // and every tick sets page 0.
                            if (pager.currentItem < (pager.adapter?.count ?: 0) - 1) {
                                pager.setCurrentItem(pager.currentItem + 1, true)
                            } else {
                                pager.setCurrentItem(0, false)
                            }
                        },
                        { e -> e.printStackTrace() })
        disposables.add(d)
    }
}
