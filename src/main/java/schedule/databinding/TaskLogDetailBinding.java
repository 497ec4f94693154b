/*
 * Abstract data-binding base for the task log detail layout. It holds a photo grid, a time point
 * image, a node layout and four TextViews, plus the protected TaskLog that a subclass's setter
 * stores. All view fields are final and set once in the constructor. The subclass reads mTaskLog
 * when rebinding.
 */
package schedule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.entity.TaskLog;
import cn.nordalix.widget.gridview.NoScrollGridView;

public abstract class TaskLogDetailBinding extends ViewDataBinding {

  /**
   * This field is the value a generated subclass reads during its binding pass. It is left null
   * until a log is set.
   */
  protected TaskLog mTaskLog;

  public final NoScrollGridView photoGridView;

  public final ImageView timePointImage;

  public final RelativeLayout layoutNode;

  public final TextView progressPercentText;

  public final TextView taskDescText;

  public final TextView finishText;

  public final TextView taskTimeText;

  protected TaskLogDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollGridView photoGridView, ImageView timePointImage, RelativeLayout layoutNode,
      TextView progressPercentText, TextView taskDescText, TextView finishText,
      TextView taskTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoGridView = photoGridView;
    this.timePointImage = timePointImage;
    this.layoutNode = layoutNode;
    this.progressPercentText = progressPercentText;
    this.taskDescText = taskDescText;
    this.finishText = finishText;
    this.taskTimeText = taskTimeText;
  }
}
