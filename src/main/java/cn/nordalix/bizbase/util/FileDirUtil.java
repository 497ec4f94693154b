/*
 * Builds directory paths under the app storage root taken from StorageUtils. getBaseDir is the
 * root the others build on: a user dir adds a sub directory, and getMediaDir adds a media-type
 * folder and a business-type folder chosen by two integer codes. The directory getters return
 * paths that end with the separator, so a file name can be appended directly. The tmp, video cache
 * and file cache dirs are created if absent, and the file cache is emptied on each call.
 */
package cn.nordalix.bizbase.util;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.bizbase.R;
import cn.nordalix.util.common.FileUtil;
import storage.StorageUtils;

import java.io.File;

public class FileDirUtil {
    public static String getBaseDir(Context context) {
        // Passes a null sub directory to getAppDir, then appends a separator so later names can be
        // appended directly.
        StringBuilder builder = (new StringBuilder()).append(StorageUtils.getAppDir(context, (String) null));
        String separator = File.separator;
        return builder.append(separator).toString();
    }

    public static String getPublicAppDir(Context context) {
        String rootDir = StorageUtils.getRootDir(context);
        StringBuilder builder = new StringBuilder();
        String separator = File.separator;
        // Starts from the storage root rather than the app dir. It adds a fixed "exampleapp"
        // folder and does not create it.
        return rootDir + separator + "exampleapp" + builder.append(separator).toString();
    }

    public static String getApkDir(Context context) {
        String baseDir = getBaseDir(context);
        StringBuilder builder = new StringBuilder();
        String separator = File.separator;
        // Returns the apk folder path under the base dir without creating it.
        return baseDir + separator + "apk" + builder.append(separator).toString();
    }

    public static String getFileCachePath(Context context, String fileName) {
        String baseDir = getBaseDir(context);
        StringBuilder builder = new StringBuilder();
        String separator = File.separator;
        String cacheDir = baseDir + separator + "filecache" + builder.append(separator).toString();
        // Empties the folder before each use, so a path returned by an earlier call stops pointing
        // at a file once a later call runs.
        FileUtil.clearDirectory(new File(cacheDir));
        FileUtil.createDirIfNeeded(cacheDir);
        // Returns the absolute path of fileName inside the freshly emptied folder; the file itself
        // is not created.
        return (new File(cacheDir, fileName)).getAbsolutePath();
    }

    /**
     * Example: subDir "42", mediaType 1 and bizType 2 give base + "42/photo/sign/", and the whole
     * chain of folders is created.
     */
    public static String getMediaDir(Context context, String subDir, int mediaType, int bizType) {
        String userDir = getUserDir(context, subDir);
        StringBuilder builder = new StringBuilder();
        builder.append(userDir);

        String separator;
        // Photo codes map as follows: 0 plan, 1 issue, 2 sign, 3 meter, 4 category, 5 record, 6
        // checkrecord, 100 the app name string, 101 to 104 the fixed names below. Any other code
        // falls to "unknow".
        if (mediaType == 1) {
            StringBuilder typeBuilder = builder.append("photo");
            separator = File.separator;
            typeBuilder.append(separator);
            if (bizType != 0) {
                if (bizType == 1) {
                    builder.append("issue" + separator);
                } else if (bizType == 2) {
                    builder.append("sign" + separator);
                } else if (bizType == 3) {
                    builder.append("meter" + separator);
                } else if (bizType == 4) {
                    builder.append("category" + separator);
                } else if (bizType == 5) {
                    builder.append("record" + separator);
                } else if (bizType != 6) {
                    if (bizType == 100) {
                        // The folder name comes from the localized app name resource, so it can
                        // differ between locales.
                        builder.append(context.getString(R.string.app_name) + separator);
                    } else if (bizType == 101) {
                        builder.append("background" + separator);
                    } else if (bizType == 102) {
                        builder.append("splash" + separator);
                    } else if (bizType == 103) {
                        builder.append("h5upload" + separator);
                    } else if (bizType == 104) {
                        builder.append("h5download" + separator);
                    } else {
                        builder.append("unknow" + separator);
                    }
                } else {
                    builder.append("checkrecord" + separator);
                }
            } else {
                builder.append("plan" + separator);
            }
        } else if (mediaType == 2) {
            StringBuilder typeBuilder = builder.append("audio");
            separator = File.separator;
            typeBuilder.append(separator);
            // Audio uses 0 for issue and 1 for memo; anything else goes to "unknow".
            if (bizType == 0) {
                builder.append("issue" + separator);
            } else if (bizType != 1) {
                builder.append("unknow" + separator);
            } else {
                builder.append("memo" + separator);
            }
        } else if (mediaType == 3) {
            // Crash, and other (mediaType 6) below, use no business folder, so bizType is ignored.
            StringBuilder typeBuilder = builder.append("crash");
            separator = File.separator;
            typeBuilder.append(separator);
        } else if (mediaType == 4) {
            StringBuilder typeBuilder = builder.append("h5");
            separator = File.separator;
            typeBuilder.append(separator);
            // h5 maps only 1 to enterprise; every other code goes to "other".
            if (bizType == 1) {
                builder.append("enterprise" + separator);
            } else {
                builder.append("other" + separator);
            }
        } else if (mediaType == 5) {
            StringBuilder typeBuilder = builder.append("document");
            separator = File.separator;
            typeBuilder.append(separator);
            // Document maps 1, 2, 3, 99 and 100. Any other bizType appends nothing, so files land
            // directly in the document folder.
            if (bizType == 1) {
                builder.append("doc" + separator);
            } else if (bizType == 2) {
                builder.append("sheet" + separator);
            } else if (bizType == 3) {
                builder.append("model" + separator);
            } else if (bizType == 99) {
                builder.append("share" + separator);
            } else if (bizType == 100) {
                builder.append("upload" + separator);
            }
        } else if (mediaType == 6) {
            StringBuilder typeBuilder = builder.append("other");
            separator = File.separator;
            typeBuilder.append(separator);
        }

        // A mediaType outside 1 to 6 leaves only the user dir, which is then created and returned.
        File dir = new File(builder.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return builder.toString();
    }

    private static String getUserDir(Context context, String subDir) {
        // Base dir already ends with a separator, so subDir is appended directly, followed by a
        // separator of its own.
        StringBuilder builder = (new StringBuilder()).append(getBaseDir(context)).append(subDir);
        String separator = File.separator;
        return builder.append(separator).toString();
    }

    public static String getTmpDir(Context context) {
        String baseDir = getBaseDir(context);
        StringBuilder builder = new StringBuilder();
        String separator = File.separator;
        baseDir = baseDir + separator + "tmp" + builder.append(separator).toString();
        // Creates the tmp folder if needed but keeps its contents, unlike the file cache.
        FileUtil.createDirIfNeeded(baseDir);
        return baseDir;
    }

    public static String getVideoCacheDir(Context context) {
        String baseDir = getBaseDir(context);
        StringBuilder builder = new StringBuilder();
        String separator = File.separator;
        baseDir = baseDir + separator + "videocache" + builder.append(separator).toString();
        // Same as the tmp dir but for "videocache"; existing contents are kept.
        FileUtil.createDirIfNeeded(baseDir);
        return baseDir;
    }

    /**
     * Appends a sub directory named after the lower-cased first character of {@code name};
     * falls back to {@code baseDir} when it can't be created.
     */
    public static String appendInitialDir(String baseDir, String name) {
        // Null or empty name returns baseDir unchanged.
        if (TextUtils.isEmpty(name)) {
            return baseDir;
        } else {
            StringBuilder builder = (new StringBuilder()).append(baseDir);
            // baseDir must end with a separator, since the initial is appended directly. Example:
            // "/a/" and "Report" give "/a/r/".
            String initial = name.substring(0, 1);
            initial = initial.toLowerCase();
            builder = builder.append(initial);
            String separator = File.separator;
            String dirPath = builder.append(separator).toString();
            File dir = new File(dirPath);
            boolean failed;
            if (!dir.exists()) {
                // Only a failed mkdirs on a path that did not exist falls back to baseDir; an
                // existing path is returned as is.
                failed = !dir.mkdirs();
            } else {
                failed = false;
            }

            return failed ? baseDir : dirPath;
        }
    }
}
