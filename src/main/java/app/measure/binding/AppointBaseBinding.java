/*
 * Holds a checkbox and three text views of one layout as public final fields. AppointBinding finds
 * these views and passes them in, and BatchAppointBinding keeps an included layout's binding under
 * this type.
 */
package app.measure.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AppointBaseBinding extends ViewDataBinding {

    public final CheckBox appointAllCheckBox;

    public final TextView cancelAppointText;

    public final TextView appointPersonText;

    public final TextView appointTimeText;

    /**
     * Each argument is stored once in a final field, so a binding never points at different views
     * later.
     */
    protected AppointBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox appointAllCheckBox
        , TextView cancelAppointText
        , TextView appointPersonText
        , TextView appointTimeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appointAllCheckBox = appointAllCheckBox;
        this.cancelAppointText = cancelAppointText;
        this.appointPersonText = appointPersonText;
        this.appointTimeText = appointTimeText;
    }

}
