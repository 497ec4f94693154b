/*
 * Declares the views of a radio filter bar: a RadioGroup with five RadioButtons, a CheckBox, a
 * TextView and two LinearLayouts. Subclasses look the views up and pass them to the constructor,
 * which forwards obj, view and i to ViewDataBinding as the binding component, root and observable
 * field count and stores each view as given.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioFilterBaseBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbExtended;
    @NonNull
    public final LinearLayout llTabIndicate;
    @NonNull
    public final LinearLayout llToggle;
    @NonNull
    public final RadioButton rb1;
    @NonNull
    public final RadioButton rb2;
    @NonNull
    public final RadioButton rb3;
    @NonNull
    public final RadioButton rb4;
    @NonNull
    public final RadioButton rb5;
    @NonNull
    public final RadioGroup rgMain;
    @NonNull
    public final TextView tvFilter;

    /**
     * The five RadioButton parameters go to rb1 through rb5 in order, so passing them shuffled
     * compiles but misassigns the buttons.
     */
    protected RadioFilterBaseBinding(Object obj, View view, int i, CheckBox checkBox, LinearLayout linearLayout, LinearLayout linearLayout2, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioGroup radioGroup, TextView textView) {
        super(obj, view, i);
        this.cbExtended = checkBox;
        this.llTabIndicate = linearLayout;
        this.llToggle = linearLayout2;
        this.rb1 = radioButton;
        this.rb2 = radioButton2;
        this.rb3 = radioButton3;
        this.rb4 = radioButton4;
        this.rb5 = radioButton5;
        this.rgMain = radioGroup;
        this.tvFilter = textView;
    }
}
