/*
 * Click listener that captures a config-item listener, a popup window, a context and six buttons
 * when it is built. On each click it passes all of them, plus the clicked view, to
 * PopupWindowHelper.selectSize34, so all handling lives in that helper.
 */
package cn.nordalix.photo.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import photo.adapter.ConfigSettingAdapter;

public final class PopupButtonClickListener implements View.OnClickListener {
    public final ConfigSettingAdapter.ConfigItemListener listener;

    public final PopupWindow popupWindow;

    public final Button firstButton;

    public final Context context;

    public final Button secondButton;

    public final Button thirdButton;

    public final Button fourthButton;

    public final Button fifthButton;

    public final Button sixthButton;

    /**
     * All references are kept as given; the same objects reach selectSize34 on every click.
     */
    public PopupButtonClickListener(ConfigSettingAdapter.ConfigItemListener listener, PopupWindow popupWindow, Button firstButton, Context context, Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton, Button sixthButton) {
        this.listener = listener;
        this.popupWindow = popupWindow;
        this.firstButton = firstButton;
        this.context = context;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
    }

    @Override
    public final void onClick(View paramView) {
        // Argument order must match selectSize34's parameter list exactly, since several
        // parameters share the Button type.
        PopupWindowHelper.selectSize34(this.listener, this.popupWindow, this.firstButton, this.context, this.secondButton, this.thirdButton, this.fourthButton, this.fifthButton, this.sixthButton, paramView);
    }
}
