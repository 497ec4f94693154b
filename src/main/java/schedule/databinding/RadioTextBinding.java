/*
 * Abstract base for a data-bound layout with a text view and a radio button. It stores both views
 * as public final fields and declares protected slots for an observable count, an observable data
 * field and an observable flag, for a concrete subclass to hold.
 */
package schedule.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class RadioTextBinding extends ViewDataBinding {
  public final TextView textView;

  public final RadioButton radioButton;

  protected ObservableInt countObservable;

  /**
   * A raw ObservableField, so the type of its content is not fixed here.
   */
  protected ObservableField dataObservable;

  protected ObservableBoolean flagObservable;

  protected RadioTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.radioButton = radioButton;
  }
}
