package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.media.PlayerSettings;

import java.util.List;

/**
 * Chained setters for BasicAddPhotoRowModel; each returns the builder. config, moduleLocalName and
 * photoInfos must be set before the model is added. If textSizeInSp is never set, the row's text
 * size is reset on bind.
 */
public interface BasicAddPhotoRowModelBuilder {
  BasicAddPhotoRowModelBuilder photoInfos(List photoInfos);

  BasicAddPhotoRowModelBuilder cameraFeature(int cameraFeature);

  BasicAddPhotoRowModelBuilder customViewId(String customViewId);

  BasicAddPhotoRowModelBuilder projectId(long projectId);

  BasicAddPhotoRowModelBuilder onAudioToTextListener(BasicAddPhotoRow.OnAudioToTextListener onAudioToTextListener);

  BasicAddPhotoRowModelBuilder nameTitle(String nameTitle);

  BasicAddPhotoRowModelBuilder hideTitle(boolean hideTitle);

  BasicAddPhotoRowModelBuilder onTakeMediaListener(BasicAddPhotoRow.OnTakeMediaListener onTakeMediaListener);

  BasicAddPhotoRowModelBuilder textSizeInSp(float textSizeInSp);

  BasicAddPhotoRowModelBuilder key(CharSequence key);

  BasicAddPhotoRowModelBuilder keyRequired(boolean keyRequired);

  BasicAddPhotoRowModelBuilder onPhotoCountChangeListener(BasicAddPhotoRow.OnPhotoCountChangeListener onPhotoCountChangeListener);

  BasicAddPhotoRowModelBuilder onlyShowAppAlbum(boolean onlyShowAppAlbum);

  BasicAddPhotoRowModelBuilder resourceType(int resourceType);

  BasicAddPhotoRowModelBuilder config(PlayerSettings config);

  BasicAddPhotoRowModelBuilder minNum(Integer minNum);

  BasicAddPhotoRowModelBuilder moduleLocalName(String moduleLocalName);

  BasicAddPhotoRowModelBuilder resourceBizType(int resourceBizType);

  BasicAddPhotoRowModelBuilder showAlbum(boolean showAlbum);
}
