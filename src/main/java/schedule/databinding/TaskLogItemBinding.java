/*
 * Abstract data-binding base for one task log list item. It holds a status image, a time point
 * image, a node layout, and the pass text, approval name and time TextViews. It also keeps a
 * protected TaskLog that the subclass sets and binds from, and contains no binding logic of its
 * own.
 */
package schedule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.entity.TaskLog;

public abstract class TaskLogItemBinding extends ViewDataBinding {

  protected TaskLog mTaskLog;

  public final ImageView imageStatus;

  public final ImageView imageTimePoint;

  public final RelativeLayout layoutNode;

  public final TextView textPassOrNo;

  public final TextView textApprovalName;

  public final TextView textTime;

  protected TaskLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageStatus, ImageView imageTimePoint, RelativeLayout layoutNode,
      TextView textPassOrNo, TextView textApprovalName, TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageStatus = imageStatus;
    this.imageTimePoint = imageTimePoint;
    this.layoutNode = layoutNode;
    this.textPassOrNo = textPassOrNo;
    this.textApprovalName = textApprovalName;
    this.textTime = textTime;
  }
}
