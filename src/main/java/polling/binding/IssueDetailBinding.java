/*
 * Abstract data-binding base for a row with an icon, a layout and a text on each side, and three
 * bound variables: title, value and required. Subclasses implement the setters to store the value
 * and schedule a rebind, then apply the stored fields to the views in their binding pass.
 */
package polling.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IssueDetailBinding extends ViewDataBinding {
    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final TextView leftText;

    public final TextView rightText;

    /**
     * Stored by the subclass setters and read when bindings execute; title and value may be null.
     */
    protected String title;

    protected String value;

    protected boolean required;

    /**
     * localFieldCount is the number of observable fields the subclass tracks, passed straight to
     * ViewDataBinding.
     */
    protected IssueDetailBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView leftIcon, ImageView rightIcon, LinearLayout leftLayout,
            LinearLayout rightLayout, TextView leftText, TextView rightText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public abstract void setTitle(String title);

    public abstract void setRequired(boolean required);

    public abstract void setValue(String value);
}
