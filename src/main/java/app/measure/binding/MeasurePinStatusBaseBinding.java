/*
 * Passes its arguments straight to ViewDataBinding with no view fields. MeasureActivityBinding and
 * MeasureModelBinding hold their included status bar under this type.
 */
package app.measure.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MeasurePinStatusBaseBinding extends ViewDataBinding {

    protected MeasurePinStatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
