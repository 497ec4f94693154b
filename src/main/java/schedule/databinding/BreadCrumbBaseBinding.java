/*
 * Abstract binding for a layout with a crumb view and a fragment container, both exposed as public
 * final fields, plus a click listener slot that subclasses fill through setClickListener.
 */
package schedule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.widget.BreadCrumbCustomView;

public abstract class BreadCrumbBaseBinding extends ViewDataBinding {
    public final BreadCrumbCustomView mCrumbView;
    public final LinearLayout mFragContainer;
    // variables
    protected android.view.View.OnClickListener mClickHandler;

    protected BreadCrumbBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BreadCrumbCustomView crumbView
        , LinearLayout fragContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCrumbView = crumbView;
        this.mFragContainer = fragContainer;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
}
