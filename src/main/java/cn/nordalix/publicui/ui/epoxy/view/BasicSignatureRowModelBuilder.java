/*
 * Chainable setters for a signature row model. They cover the enabled state, clickability, two id
 * forms, the key-required flag, a path string, a signature change listener, photo info, and hint
 * and icon resource ids. They also set the title. Each returns the builder so the calls can be
 * chained.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.bizbase.entity.PhotoInfo;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;
import java.util.BitSet;

public interface BasicSignatureRowModelBuilder {
  BasicSignatureRowModelBuilder enableSignature(Boolean canEditPhotoInfo);

  BasicSignatureRowModelBuilder clickable(Boolean clickable);

  BasicSignatureRowModelBuilder id(long p0);

  BasicSignatureRowModelBuilder id(CharSequence p0);

  BasicSignatureRowModelBuilder isKeyRequired(boolean isKeyRequired);

  BasicSignatureRowModelBuilder path(String moduleLocalName);

  BasicSignatureRowModelBuilder signatureListener(BasicSignatureRow.OnSignatureChangeListener signatureListener);

  BasicSignatureRowModelBuilder photoInfo(PhotoInfo photoInfo);

  BasicSignatureRowModelBuilder hintResId(int hintResId);

  BasicSignatureRowModelBuilder iconResId(int iconResId);

  BasicSignatureRowModelBuilder title(CharSequence title);
}
