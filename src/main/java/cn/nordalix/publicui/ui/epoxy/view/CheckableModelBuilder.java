/*
 * Declares the chained-setter contract for a checkable row model, covering identity, checked
 * state, a string-resource title and the checked-change callback; every method returns the
 * builder.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.widget.CompoundButton;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;
import java.util.BitSet;

public interface CheckableModelBuilder {
  CheckableModelBuilder id(long id);

  CheckableModelBuilder key(CharSequence key);

  CheckableModelBuilder isChecked(boolean checked);

  CheckableModelBuilder nameTitle(int stringRes);

  CheckableModelBuilder checkedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener);
}
