/*
 * Base class for the dotted line layout's binding. Its two bind overloads attach a binding to an
 * existing view through the default or a given binding component, using layout
 * R.layout.dotted_line, and cast the result.
 */
package app.widget.dotted;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;

public abstract class DottedLineBinding extends ViewDataBinding {

    protected DottedLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static DottedLineBinding bind(View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DottedLineBinding bind(View view, Object bindingComponent){
        return (DottedLineBinding)
                ViewDataBinding.bind(bindingComponent, view, R.layout.dotted_line);
    }

}
