package app.norvodor.view;

import android.content.Context;

import app.callback.Callback2;

import java.util.List;
import java.util.Map;

/**
 * View that loads photos for a list position and shows a photo map.
 */
public interface PhotoView extends Callback2 {

    void loadPhotos(Context context, List<String> paths, int pos);

    void showPhotoMap(Map<String, String> photoMap);
}
