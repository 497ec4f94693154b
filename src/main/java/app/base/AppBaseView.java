/*
 * Lets the app extend BaseView, passing the context unchanged to its constructor.
 */
package app.base;

import android.content.Context;

import view.BaseView;

public class AppBaseView extends BaseView {
    public AppBaseView(Context context) {
        super(context);
    }
}
