/*
 * Callback2 that also receives a detail string with its hosting activity.
 */
package detail.view;

import app.base3.BaseActivity;
import app.callback.Callback2;

public interface DetailView extends Callback2 {
    void showDetail(BaseActivity baseActivity, String detail);
}
