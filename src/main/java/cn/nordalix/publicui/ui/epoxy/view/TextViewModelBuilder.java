package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Each setter returns the builder, so attribute calls can be chained in one expression.
 */
public interface TextViewModelBuilder {
    TextViewModelBuilder setTitleRes(int titleRes);

    TextViewModelBuilder setSubtitleRes(int subtitleRes);

    TextViewModelBuilder setTextSize(float textSize);

    TextViewModelBuilder setTitle(CharSequence title);

    TextViewModelBuilder setSubtitle(CharSequence subtitle);

    TextViewModelBuilder setIconRes(int iconRes);

    TextViewModelBuilder setColorRes(int colorRes);

    TextViewModelBuilder setMaxLines(int maxLines);
}
