/*
 * Chainable setters for the add-file row model; each returns the builder so calls can be strung
 * together before the model is added.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import java.util.List;
import android.view.ViewGroup;

public interface BasicAddFileRowModelBuilder {
  BasicAddFileRowModelBuilder id(CharSequence key);

  BasicAddFileRowModelBuilder enableAdd(Boolean enableAdd);

  BasicAddFileRowModelBuilder fileList(List assistList);

  BasicAddFileRowModelBuilder id(long j);

  BasicAddFileRowModelBuilder nameTitle(CharSequence value);

  BasicAddFileRowModelBuilder isKeyRequired(boolean isRequired);

  BasicAddFileRowModelBuilder listener(BasicAddFileRow.FileActionListener listener);

  BasicAddFileRowModelBuilder canDelete(boolean canDelete);
}
