package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.bizbase.entity.PhotoInfo;

/**
 * Chainable setters for a signature row model. clickable and enableSignature take a boxed Boolean,
 * so null can be passed as a third state. The other flags and ids are primitives.
 */
public interface BasicSignatureRowModelBuilder {

    BasicSignatureRowModelBuilder id(CharSequence key);

    BasicSignatureRowModelBuilder photoInfo(PhotoInfo value);

    BasicSignatureRowModelBuilder title(CharSequence value);

    BasicSignatureRowModelBuilder path(String value);

    BasicSignatureRowModelBuilder iconResId(int resId);

    BasicSignatureRowModelBuilder hintResId(int resId);

    BasicSignatureRowModelBuilder signatureListener(BasicSignatureRow.OnSignatureChangeListener listener);

    BasicSignatureRowModelBuilder isKeyRequired(boolean isRequired);

    BasicSignatureRowModelBuilder clickable(Boolean clickable);

    BasicSignatureRowModelBuilder enableSignature(Boolean enableSignature);
}
