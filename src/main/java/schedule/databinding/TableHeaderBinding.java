/*
 * Abstract base for a layout with a title text and a TableFixHeaders table inside a
 * RelativeLayout. It stores the three views passed by a subclass constructor as public final
 * fields and declares no bound variables of its own.
 */
package schedule.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.inqbarna.tablefixheaders.TableFixHeaders;

public abstract class TableHeaderBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final TableFixHeaders tableHeaders;

  public final TextView titleText;

  protected TableHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TableFixHeaders tableHeaders, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tableHeaders = tableHeaders;
    this.titleText = titleText;
  }
}
