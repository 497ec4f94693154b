/*
 * Declares a chained builder for a photo-taking row. Every method returns the builder, so calls
 * can be chained, and the methods cover an id, texts and resource ids, flags, a photo list, a
 * PlayerSettings object and a photo-count listener.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.media.PlayerSettings;
import java.util.List;
import android.view.ViewGroup;
import java.util.BitSet;
import cn.nordalix.widget.media.PlayerSettings;

public interface TakePhotoRowModelBuilder {
  TakePhotoRowModelBuilder setNeedNotifyUI(boolean canTakePhoto);

  TakePhotoRowModelBuilder setSavePhotoListener(PlayerSettings config);

  TakePhotoRowModelBuilder id(long id);

  TakePhotoRowModelBuilder setTitle(CharSequence key);

  TakePhotoRowModelBuilder setHideExpandIndicator(boolean isKeyRequired);

  TakePhotoRowModelBuilder setSenderMobile(String moduleLocalName);

  TakePhotoRowModelBuilder setSenderName(String nameTitle);

  TakePhotoRowModelBuilder setOnClickIssueLogPhotoListener(BasicTakePhotoRow.PhotoCountChangeListener listener);

  TakePhotoRowModelBuilder setPhotoInfoList(List photoInfoList);

  /**
   * Takes a primitive long, so no null can be passed here, unlike the boxed Long used for the
   * creation time in the issue-log model.
   */
  TakePhotoRowModelBuilder setClientCreateAtMillis(long projectId);

  TakePhotoRowModelBuilder setIconRes(int resourceBizType);

  TakePhotoRowModelBuilder setDescriptionRes(int cameraFeature);

  TakePhotoRowModelBuilder setTitleRes(int resourceType);

  TakePhotoRowModelBuilder setExpand(boolean showAlbum);
}
