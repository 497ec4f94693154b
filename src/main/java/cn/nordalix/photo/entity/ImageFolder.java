/*
 * Holds one image folder: its path, display name, image list and cover image, and is Serializable.
 * Two folders are equal when both path and name match ignoring case, and hashCode folds case the
 * same way so equal folders hash alike.
 */
package cn.nordalix.photo.entity;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class ImageFolder implements Serializable {
    private String path;
    private ArrayList<ImageItem> images;
    private ImageItem cover;
    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final ArrayList<ImageItem> getImages() {
        return this.images;
    }

    public final void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }

    public final ImageItem getCover() {
        return this.cover;
    }

    public final void setCover(ImageItem cover) {
        this.cover = cover;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object obj) {
        String otherName = null;
        try {
            String otherPath;
            // An argument that is not an ImageFolder becomes null, so its path and name are taken
            // as null and compared against this folder's values.
            ImageFolder imageFolder = (ImageFolder) (!(obj instanceof ImageFolder) ? null : obj);
            String ownPath = this.path;
            if (imageFolder != null) {
                otherPath = imageFolder.path;
            } else {
                otherPath = null;
            }
            if (StringsKt.equals(ownPath, otherPath, true)) {
                String ownName = this.name;
                if (imageFolder != null) {
                    otherName = imageFolder.name;
                }
                if (StringsKt.equals(ownName, otherName, true)) {
                    return true;
                }
            }
            return false;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Combines the two case-folded hashes, so "/DCIM" and "/dcim" give the same result.
        return 31 * foldHash(this.path) + foldHash(this.name);
    }

    static int foldHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Upper then lower mapping makes 'A' and 'a' both contribute 97; for example, "Ab"
            // gives 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
