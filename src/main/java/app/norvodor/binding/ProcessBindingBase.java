/*
 * Holds the process list and the one-pass TextView of a process layout as public final fields.
 * They are set once through the protected constructor, after it forwards its first three arguments
 * to ViewDataBinding.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProcessBindingBase extends ViewDataBinding {
    public final RecyclerView rvProcess;
    public final TextView tvOnePass;

    protected ProcessBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView rvProcess, TextView tvOnePass) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvProcess = rvProcess;
        this.tvOnePass = tvOnePass;
    }

}
