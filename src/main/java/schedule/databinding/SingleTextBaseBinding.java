/*
 * Abstract binding that exposes a single text view as a public final field and declares no
 * variables or listeners.
 */
package schedule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
    public final TextView mTextView;

    protected SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTextView = textView;
    }
}
