/*
 * Data binding base for the issue bottom area, holding a RecyclerView, four buttons and a bottom
 * row. The three protected booleans back abstract setters that a subclass implements to carry the
 * show-delete, show-sync and show-batch values into the layout.
 */
package app.measure.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MeasureIssueBottomBinding extends ViewDataBinding {
  protected boolean mShowDelete;
  protected boolean mShowSync;
  protected boolean mShowBatch;

  public abstract void setShowDelete(boolean showDelete);
  public abstract void setShowSync(boolean showSync);
  public abstract void setShowBatch(boolean showBatch);

  public final Button btnFirst;

  public final Button btnSecond;

  public final Button btnThird;

  public final Button btnFourth;

  public final LinearLayout llBottom;

  public final RecyclerView recyclerView;

  /**
   * Only the views are assigned here; the three show flags stay false until a setter runs.
   */
  protected MeasureIssueBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFirst, Button btnSecond, Button btnThird, Button btnFourth, LinearLayout llBottom,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.btnThird = btnThird;
    this.btnFourth = btnFourth;
    this.llBottom = llBottom;
    this.recyclerView = recyclerView;
  }
}
