package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;

/**
 * Chained setters. In BasicButtonRowModel, buttonTitleRes and buttonTitle both write the same
 * title holder.
 */
public interface BasicButtonRowModelBuilder {
    BasicButtonRowModelBuilder buttonTextColor(Integer buttonTextColor);

    BasicButtonRowModelBuilder buttonTitleRes(int buttonTitleRes);

    BasicButtonRowModelBuilder id(CharSequence id);

    BasicButtonRowModelBuilder buttonTitle(CharSequence buttonTitle);

    BasicButtonRowModelBuilder listener(View.OnClickListener listener);
}
