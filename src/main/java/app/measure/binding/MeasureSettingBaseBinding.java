/*
 * Holds the views of a settings layout: a switch, a root and a content LinearLayout, and seven
 * text views. Each view arrives as a constructor argument and is kept in a public final field of
 * the matching name. The references cannot change after construction, and callers read the views
 * directly.
 */
package app.measure.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class MeasureSettingBaseBinding extends ViewDataBinding {

    public final SwitchCompat settingSwitch;

    public final LinearLayout settingRootLayout;

    public final LinearLayout settingContentLayout;

    public final TextView settingTextOne;

    public final TextView settingTextTwo;

    public final TextView settingTextThree;

    public final TextView settingTextFour;

    public final TextView settingTextFive;

    public final TextView settingTextSix;

    public final TextView settingTextSeven;

    /**
     * Arguments map to fields by name, not by slot. A subclass chooses which mapped view feeds
     * each parameter, so a swapped argument would silently put the wrong view in a field.
     */
    protected MeasureSettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat settingSwitch
        , LinearLayout settingRootLayout
        , LinearLayout settingContentLayout
        , TextView settingTextOne
        , TextView settingTextTwo
        , TextView settingTextThree
        , TextView settingTextFour
        , TextView settingTextFive
        , TextView settingTextSix
        , TextView settingTextSeven
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingSwitch = settingSwitch;
        this.settingRootLayout = settingRootLayout;
        this.settingContentLayout = settingContentLayout;
        this.settingTextOne = settingTextOne;
        this.settingTextTwo = settingTextTwo;
        this.settingTextThree = settingTextThree;
        this.settingTextFour = settingTextFour;
        this.settingTextFive = settingTextFive;
        this.settingTextSix = settingTextSix;
        this.settingTextSeven = settingTextSeven;
    }

}
