/*
 * Declares the chainable setters through which callers configure a signature row model before
 * adding it to an Epoxy controller. Each setter returns the builder, so photo info, title,
 * background color, padding and a signature-change listener can all be set in one expression.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.bizbase.entity.PhotoInfo;

/**
 * Builder interface implemented by {@link IssueLogSignatureItemRowModel}.
 */
@SuppressWarnings("unused")
public interface IssueLogSignatureItemRowModelBuilder {

    IssueLogSignatureItemRowModelBuilder setId(CharSequence id);

    IssueLogSignatureItemRowModelBuilder setPhotoInfo(PhotoInfo photoInfo);

    IssueLogSignatureItemRowModelBuilder setTitle(CharSequence title);

    IssueLogSignatureItemRowModelBuilder setBackgroundColorInt(int backgroundColorInt);

    IssueLogSignatureItemRowModelBuilder setOnSignatureChangeListener(IssueLogSignatureItemRow.SignatureChangeListener onSignatureChangeListener);

    IssueLogSignatureItemRowModelBuilder setPaddingLeft(int paddingLeft);

    IssueLogSignatureItemRowModelBuilder setPaddingRight(int paddingRight);

}
