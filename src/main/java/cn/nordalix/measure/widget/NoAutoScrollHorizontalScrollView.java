/*
 * A HorizontalScrollView that, while an edit field reports having focus, does not scroll itself to
 * bring a child rectangle into view. While attached to a window it listens on RxBus for
 * EditTextFocusChangeEvent and sets a flag from each event; the scroll-delta override checks that
 * flag. The subscription starts in onAttachedToWindow and is disposed in onDetachedFromWindow.
 * Events posted while the view is detached are therefore missed, and the flag keeps its last
 * value.
 */
package cn.nordalix.measure.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.measure.domain.rxbus.EditTextFocusChangeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NoAutoScrollHorizontalScrollView extends HorizontalScrollView {

    private Disposable focusChangeDisposable;

    /**
     * Starts false, so automatic scrolling stays blocked until an event reports that focus was
     * lost.
     */
    private boolean scrollAllowed = false;

    public NoAutoScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public NoAutoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAutoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // 此方法用以阻止当Scroll View获取焦点时，自动滚动
        if (!scrollAllowed) {
            // A zero delta means that requests to show a child rectangle leave the scroll position
            // where it is.
            return 0;
        } else {
            return super.computeScrollDeltaToGetChildRectOnScreen(rect);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        subscribeFocusChange();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unsubscribeFocusChange();
    }

    /**
     * Each attach creates a new subscription and overwrites the field. The error consumer only
     * prints the stack trace, and after an error this subscription delivers no more events.
     */
    private void subscribeFocusChange() {
        focusChangeDisposable = RxBus.getInstance()
                .observe(EditTextFocusChangeEvent.class)
                .subscribe(
                        new Consumer<EditTextFocusChangeEvent>() {
                            @Override
                            public void accept(EditTextFocusChangeEvent event) {
                                scrollAllowed = !event.isFocus();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    private void unsubscribeFocusChange() {
        // The guard makes a detach without an earlier subscription, or one after disposal, do
        // nothing.
        if (focusChangeDisposable != null && !focusChangeDisposable.isDisposed()) {
            focusChangeDisposable.dispose();
        }
    }
}
