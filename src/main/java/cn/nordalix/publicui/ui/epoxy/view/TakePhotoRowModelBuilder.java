package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.media.PlayerSettings;

import java.util.List;

/**
 * Chainable builder for take-photo row models. setDescriptionRes takes a string resource id whose
 * parameter is named titleRes.
 */
public interface TakePhotoRowModelBuilder {

  TakePhotoRowModelBuilder setPhotoInfoList(List photoInfoList);

  TakePhotoRowModelBuilder setDescriptionRes(int titleRes);

  TakePhotoRowModelBuilder setClientCreateAtMillis(long clientCreateAtMillis);

  TakePhotoRowModelBuilder setSenderName(String senderName);

  TakePhotoRowModelBuilder setNeedNotifyUI(boolean needNotifyUI);

  TakePhotoRowModelBuilder setTitle(CharSequence title);

  TakePhotoRowModelBuilder setHideExpandIndicator(boolean hideExpandIndicator);

  TakePhotoRowModelBuilder setTitleRes(int titleRes);

  TakePhotoRowModelBuilder setSavePhotoListener(PlayerSettings savePhotoListener);

  TakePhotoRowModelBuilder setSenderMobile(String senderMobile);

  TakePhotoRowModelBuilder setOnClickIssueLogPhotoListener(BasicTakePhotoRow.OnPhotoCountChangeListener onClickIssueLogPhotoListener);

  TakePhotoRowModelBuilder setIconRes(int iconRes);

  TakePhotoRowModelBuilder setExpand(boolean expand);
}
