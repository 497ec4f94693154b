/*
 * Declares a tab header binding: a TabLayout tlMulti, a CheckBox cbExtended, a TextView tvFilter
 * and two LinearLayouts, llTabIndicator and llToggle. The subclass supplies them all as final
 * fields.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabToggleBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbExtended;

  @NonNull
  public final LinearLayout llTabIndicator;

  @NonNull
  public final LinearLayout llToggle;

  @NonNull
  public final TabLayout tlMulti;

  @NonNull
  public final TextView tvFilter;

  /**
   * Parameters follow alphabetical field order, not the slot order the subclass maps them from.
   */
  protected TabToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbExtended, LinearLayout llTabIndicator, LinearLayout llToggle, TabLayout tlMulti,
      TextView tvFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbExtended = cbExtended;
    this.llTabIndicator = llTabIndicator;
    this.llToggle = llToggle;
    this.tlMulti = tlMulti;
    this.tvFilter = tvFilter;
  }
}
