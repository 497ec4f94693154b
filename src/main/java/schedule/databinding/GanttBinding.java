/*
 * Abstract data-binding base for a Gantt screen. It holds header, left, right and body containers,
 * a GanttTable and two title TextViews. It stores only the views its subclass passes in and
 * defines no variables or binding logic.
 */
package schedule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.inqbarna.xganttable.GanttTable;

public abstract class GanttBinding extends ViewDataBinding {

  public final RelativeLayout headerLayout;

  public final RelativeLayout leftLayout;

  public final RelativeLayout rightLayout;

  public final LinearLayout bodyLayout;

  public final GanttTable ganttTable;

  public final TextView title;

  public final TextView titleCommon;

  protected GanttBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, RelativeLayout leftLayout, RelativeLayout rightLayout,
      LinearLayout bodyLayout, GanttTable ganttTable, TextView title, TextView titleCommon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.bodyLayout = bodyLayout;
    this.ganttTable = ganttTable;
    this.title = title;
    this.titleCommon = titleCommon;
  }
}
