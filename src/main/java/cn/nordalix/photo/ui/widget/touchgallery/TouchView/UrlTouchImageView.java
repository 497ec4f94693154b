package cn.nordalix.photo.ui.widget.touchgallery.TouchView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;

import cn.nordalix.bizbase.util.ImageLoader;

/**
 * One gallery page: a pinch-zoom {@link TouchImageView} with a progress spinner while a remote
 * image is fetched. {@link #setUrl(String)} downloads (Glide cache) off the main thread and then
 * shows the file; {@link #setFilePath(String)} shows a local file directly. A tap on the image
 * calls the {@link OnFinishListener}.
 */
public class UrlTouchImageView extends FrameLayout {

    protected final TouchImageView imageView;
    protected final ProgressBar progressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private OnFinishListener listener;

    public UrlTouchImageView(Context context) {
        this(context, null);
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new TouchImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFinish();
            }
        });
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Remote image: fetched in the background, then shown. Empty urls show nothing.
     */
    public void setUrl(String url) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        final String requested = url;
        final Context appContext = getContext().getApplicationContext();
        new Thread(() -> {
            File file = null;
            try {
                file = ImageLoader.INSTANCE.downloadFile(appContext, requested);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final File result = file;
            mainHandler.post(() -> {
                // A later setUrl/setFilePath wins over this (slower) download.
                if (!TextUtils.equals(requested, UrlTouchImageView.this.url)) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    imageView.setImageFromPath(result.getAbsolutePath());
                }
            });
        }, "gallery-image-load").start();
    }

    /** Local image file. */
    public void setFilePath(String path) {
        this.url = path;
        progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(path)) {
            imageView.setImageFromPath(path);
        }
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
