/*
 * Carries the view that was clicked, set once in the constructor and read back unchanged.
 */
package cn.nordalix.measure.domain.rxbus;

import android.view.View;

public class EditTextClickEvent {
    private View mView;

    public EditTextClickEvent(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
