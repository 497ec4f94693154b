/*
 * Declares the chainable setters for the photo-adding row's model. BasicAddPhotoRowModel
 * implements each one and narrows the return type to itself. Calls may come in any order, but
 * config, moduleLocalName and photoInfos must each get a non-null value before the model is added
 * to a controller.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.media.PlayerSettings;
import java.util.List;
import android.view.ViewGroup;
import java.util.BitSet;

public interface BasicAddPhotoRowModelBuilder {
  /**
   * Sets a numeric model id; key sets the id from a CharSequence instead.
   */
  BasicAddPhotoRowModelBuilder id(long id);

  BasicAddPhotoRowModelBuilder key(CharSequence key);

  BasicAddPhotoRowModelBuilder keyRequired(boolean keyRequired);

  BasicAddPhotoRowModelBuilder onPhotoCountChangeListener(BasicAddPhotoRow.OnPhotoCountChangeListener onPhotoCountChangeListener);

  BasicAddPhotoRowModelBuilder cameraFeature(int cameraFeature);

  BasicAddPhotoRowModelBuilder photoInfos(List photoInfos);

  BasicAddPhotoRowModelBuilder onAudioToTextListener(BasicAddPhotoRow.OnAudioToTextListener onAudioToTextListener);

  BasicAddPhotoRowModelBuilder nameTitle(String nameTitle);

  BasicAddPhotoRowModelBuilder hideTitle(boolean hideTitle);

  /**
   * Optional: if it is never called, the bound row has its text size reset.
   */
  BasicAddPhotoRowModelBuilder textSizeInSp(float textSizeInSp);

  BasicAddPhotoRowModelBuilder config(PlayerSettings config);

  BasicAddPhotoRowModelBuilder minNum(Integer minNum);

  BasicAddPhotoRowModelBuilder moduleLocalName(String moduleLocalName);

  BasicAddPhotoRowModelBuilder resourceBizType(int resourceBizType);

  BasicAddPhotoRowModelBuilder customViewId(String customViewId);

  BasicAddPhotoRowModelBuilder onTakeMediaListener(BasicAddPhotoRow.OnTakeMediaListener onTakeMediaListener);

  BasicAddPhotoRowModelBuilder resourceType(int resourceType);

  BasicAddPhotoRowModelBuilder showAlbum(boolean showAlbum);

  BasicAddPhotoRowModelBuilder onlyShowAppAlbum(boolean onlyShowAppAlbum);

  BasicAddPhotoRowModelBuilder projectId(long projectId);
}
