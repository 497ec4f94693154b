/*
 * Declares a view that loads photos for a position and shows a map of ShowData by key.
 */
package app.norvodor.view;

import android.content.Context;

import cn.nordalix.norvodor.domain.biz.ShowData;

import java.util.List;
import java.util.Map;

public interface PhotoView {

    void loadPhotos(Context context, List<String> paths, int pos);

    void showPhotoMap(Map<String, ShowData> photoMap);
}
