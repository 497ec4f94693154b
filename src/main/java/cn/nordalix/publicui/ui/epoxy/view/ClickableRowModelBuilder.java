package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;

import java.util.List;

/**
 * Chainable setters. expand is a boxed Boolean and may be null, unlike hideExpandIndicator and
 * needNotifyUI.
 */
public interface ClickableRowModelBuilder {

  ClickableRowModelBuilder setAudioInfoList(List audioInfoList);

  ClickableRowModelBuilder setTitle(CharSequence title);

  ClickableRowModelBuilder setExpand(Boolean expand);

  ClickableRowModelBuilder setHideExpandIndicator(boolean hideExpandIndicator);

  ClickableRowModelBuilder setDescription(CharSequence description);

  ClickableRowModelBuilder setOnClickIndicatorListener(View.OnClickListener onClickIndicatorListener);

  ClickableRowModelBuilder setNeedNotifyUI(boolean needNotifyUI);
}
