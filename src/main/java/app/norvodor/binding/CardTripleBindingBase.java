/*
 * Holds the views of a layout with three CardViews and a title TextView as public final fields. A
 * subclass sets them once through the protected constructor, which first passes the binding
 * component, root and local field count to ViewDataBinding.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTripleBindingBase extends ViewDataBinding {
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final TextView titleText;

    protected CardTripleBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, CardView cardFirst, CardView cardSecond, CardView cardThird,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.titleText = titleText;
    }

}
