/*
 * Holds a dialog, an item id, a task id that may be null and a BatchRepairPopup, and on each click
 * passes all four, plus the clicked view, to BatchRepairPopup.handleRepairerClick.
 */
package cn.nordalix.house.biz.helper;

import android.view.View;

public final class HouseClickListener implements View.OnClickListener {

  public final androidx.appcompat.app.AppCompatDialog dialog;
  public final long itemId;
  public final Long taskId;
  public final BatchRepairPopup handler;

  public HouseClickListener(
      androidx.appcompat.app.AppCompatDialog dialog,
      long itemId,
      Long taskId,
      BatchRepairPopup handler) {
    this.dialog = dialog;
    this.itemId = itemId;
    this.taskId = taskId;
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    BatchRepairPopup.handleRepairerClick(this.dialog, this.itemId, taskId, this.handler, view);
  }
}
