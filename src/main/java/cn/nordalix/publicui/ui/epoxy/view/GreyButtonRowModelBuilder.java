package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Chained setters of BasicGreyButtonRowModel; each returns the builder.
 */
public interface GreyButtonRowModelBuilder {
  GreyButtonRowModelBuilder buttonHint(CharSequence hint);

  GreyButtonRowModelBuilder buttonText(CharSequence key);

  GreyButtonRowModelBuilder id(long id);

  GreyButtonRowModelBuilder listener(View.OnClickListener listener);

  GreyButtonRowModelBuilder count(Integer buttonTextColor);
}
