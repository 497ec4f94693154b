/*
 * An EditText that never opens the on-screen keyboard on focus and can be linked to neighbouring
 * fields of the same type, so that focus can be moved forward or backward in code. The constructor
 * switches the keyboard off once, by calling setShowSoftInputOnFocus through reflection. A touch
 * still gives the field focus, because onTouchEvent requests focus itself. Links to neighbours are
 * held as weak references, set with setNextFocusView and setPrevFocusView. focusNextView and
 * focusPrevView follow those links and return the field that received focus.
 */
package cn.nordalix.measure.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

@SuppressLint("AppCompatCustomView")
public class InputControlEditText extends EditText {

    private String categoryKey;
    /**
     * Weak references, so a field does not keep its neighbour alive. Once the neighbour has been
     * collected, the focus methods return null.
     */
    private WeakReference nextFocusView;
    private WeakReference prevFocusView;

    public InputControlEditText(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public InputControlEditText(Context context, AttributeSet attrs) {
        // The one-argument constructor delegates here, so every instance goes through
        // disableSoftInput.
        super(context, attrs);
        disableSoftInput();
    }

    /**
     * Looks the method up by name at run time. If the lookup or the call fails, the stack trace is
     * printed and the keyboard setting is left unchanged.
     */
    private void disableSoftInput() {
        String methodName = "setShowSoftInputOnFocus";

        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling still runs, but its result is dropped and true is returned, so this
        // view consumes every touch it receives.
        super.onTouchEvent(event);
        // Focus is requested explicitly and only for focusable fields, so touching a non-focusable
        // field does nothing beyond the base handling.
        if (isFocusable()) {
            requestFocus();
            requestFocusFromTouch();

        }
        return true;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    /**
     * Returns null without moving focus when no next field was set or it has been collected;
     * otherwise it focuses that field and returns it.
     */
    public InputControlEditText focusNextView() {
        if (nextFocusView == null || nextFocusView.get() == null) {
            return null;
        }
        InputControlEditText next = (InputControlEditText) nextFocusView.get();
        next.requestFocus();
        return next;
    }

    public InputControlEditText focusPrevView() {
        if (prevFocusView == null || prevFocusView.get() == null) {
            return null;
        }
        InputControlEditText prev = (InputControlEditText) prevFocusView.get();
        prev.requestFocus();
        return prev;
    }

    /**
     * Unlike focusNextView, this does not move focus; a collected reference yields null.
     */
    public InputControlEditText getNextFocusView() {
        if (nextFocusView == null) {
            return null;
        }
        return (InputControlEditText) nextFocusView.get();
    }

    public void setNextFocusView(InputControlEditText nextFocusView) {
        // Each call replaces the previous link. Passing null stores a reference to null, which the
        // focus methods treat as having no neighbour.
        this.nextFocusView = new WeakReference(nextFocusView);
    }

    public void setPrevFocusView(InputControlEditText prevFocusView) {
        this.prevFocusView = new WeakReference(prevFocusView);
    }
}
