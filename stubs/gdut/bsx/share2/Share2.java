// Stand-in for Share2 (gdut.bsx.share2, not served): shares a text or files through the system
// share sheet, optionally to one given app screen and for a result.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    /**
     * Nothing is checked before sending in this stub, so an empty text or a missing file Uri still
     * starts the share, while the Share2 library checks its parameters first and logs and skips
     * the share when one is missing.
     */
    public void shareBySystem() {
        Intent intent = new Intent(builder.shareFileUris != null ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType(builder.contentType);
        if (builder.shareFileUris != null) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, builder.shareFileUris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (builder.shareFileUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, builder.shareFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (builder.textContent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, builder.textContent);
        }
        Intent target = intent;
        if (!TextUtils.isEmpty(builder.componentPackageName) && !TextUtils.isEmpty(builder.componentClassName)) {
            intent.setComponent(new ComponentName(builder.componentPackageName, builder.componentClassName));
        } else {
            target = Intent.createChooser(intent, builder.title);
        }
        if (builder.requestCode >= 0) {
            builder.activity.startActivityForResult(target, builder.requestCode);
        } else {
            builder.activity.startActivity(target);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "text/plain";
        private Uri shareFileUri;
        private ArrayList<Uri> shareFileUris;
        private String textContent;
        private String title;
        private String componentPackageName;
        private String componentClassName;
        private int requestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setShareFileUris(ArrayList<Uri> shareFileUris) {
            this.shareFileUris = shareFileUris;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareToComponent(String packageName, String className) {
            this.componentPackageName = packageName;
            this.componentClassName = className;
            return this;
        }

        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
