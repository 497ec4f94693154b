/*
 * Abstract base for a task row. It holds four text views for progress, name, path and approval,
 * plus protected slots for the task, an observable progress state and an observable approval flag.
 * TaskItemBinding fills the slots through its setters and reads them when it binds text and
 * visibility.
 */
package schedule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public abstract class TaskDetailBinding2 extends ViewDataBinding {
  public final TextView progressText;

  public final TextView taskNameText;

  public final TextView pathText;

  public final TextView approvalText;

  protected ScheduleTask task;

  /**
   * Read as 1 for approval and as any other value for feedback by TaskItemBinding.
   */
  protected ObservableInt progressState;

  protected ObservableBoolean approvalFlag;

  protected TaskDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView progressText, TextView taskNameText, TextView pathText, TextView approvalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressText = progressText;
    this.taskNameText = taskNameText;
    this.pathText = pathText;
    this.approvalText = approvalText;
  }
}
