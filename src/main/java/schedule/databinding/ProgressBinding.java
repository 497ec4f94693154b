/*
 * Abstract data-binding base for a progress display: a ProgressCircleView plus percent, name and
 * status TextViews. It keeps protected slots for an ObservableBoolean loading flag, a Node and an
 * ObservableInt progress value. Setting and binding these variables is left entirely to a
 * subclass.
 */
package schedule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.entity.Node;
import cn.nordalix.schedule.widget.ProgressCircleView;

public abstract class ProgressBinding extends ViewDataBinding {

  protected ObservableBoolean mLoadingFlag;

  protected Node mNode;

  protected ObservableInt mProgressValue;

  public final ProgressCircleView progressCircle;

  public final TextView textPercent;

  public final TextView textProgressName;

  public final TextView textStatus;

  protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressCircleView progressCircle, TextView textPercent, TextView textProgressName,
      TextView textStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressCircle = progressCircle;
    this.textPercent = textPercent;
    this.textProgressName = textProgressName;
    this.textStatus = textStatus;
  }
}
