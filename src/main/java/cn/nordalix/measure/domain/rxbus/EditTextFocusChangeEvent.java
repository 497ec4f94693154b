/*
 * Carries a view together with a focus flag; the flag can be changed after construction while the
 * view stays fixed.
 */
package cn.nordalix.measure.domain.rxbus;

import android.view.View;

public class EditTextFocusChangeEvent {
    private View mView;
    private boolean mFocus;

    public EditTextFocusChangeEvent(View view, boolean hasFocus) {
        mView = view;
        mFocus = hasFocus;
    }

    public View getView() {
        return mView;
    }

    public boolean isFocus() {
        return mFocus;
    }

    public void setFocus(boolean focus) {
        mFocus = focus;
    }
}
