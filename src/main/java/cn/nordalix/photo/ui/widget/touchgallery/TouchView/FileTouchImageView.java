package cn.nordalix.photo.ui.widget.touchgallery.TouchView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Gallery page for local files: {@link #setUrl(String)} takes a file path.
 */
public class FileTouchImageView extends UrlTouchImageView {

    public FileTouchImageView(Context context) {
        super(context);
    }

    public FileTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUrl(String path) {
        setFilePath(path);
    }
}
