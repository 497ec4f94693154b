/*
 * Static helpers for files and app assets: copying, moving and deleting files or whole trees,
 * splitting paths on File.separator, reading text, writing streams and strings, and md5 hashing.
 * The write paths, writeStreamToFile and writeStringToPathWithAppend, first create missing parent
 * folders through mkParentDirs and getParentDirPath. copyFile feeds writeStreamToPath, and
 * moveFile falls back to copyFile plus deleteByPath when a rename fails. Readers print errors and
 * return null or "", while copyFile and the writers wrap I/O errors in RuntimeException.
 */
package cn.nordalix.util.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class FileUtil {

    /**
     * Opens src here and closes it in finally; a missing src throws RuntimeException instead of
     * returning false, and des is overwritten, not appended to.
     */
    static public boolean copyFile(String src, String des) {
        FileInputStream is;
        try {
            is = new FileInputStream(src);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        try {
            return writeStreamToPath(des, is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies in 1 KB chunks and stops at the first read that returns 0 or less; neither stream is
     * flushed or closed, and an IOException is printed, leaving output with the part copied so
     * far.
     */
    static public void copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * createNewFile throws IOException, which is only printed here, when dirPath doesn't exist, so
     * the folder must be created first.
     */
    static public void createNoMediaFile(String dirPath) {
        File noMediaFile = new File(dirPath, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory; the
     * first child that can't be deleted stops the walk and returns false, leaving the remaining
     * entries in place.
     */
    static public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                        return false;
                    }
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Deletes everything inside dir and keeps dir itself, so files can be written to it again.
     */
    static public void clearDirectory(File dir) {
        // The results of deleteRecursive are ignored, so entries that can't be removed stay
        // without notice; listFiles gives null when dir isn't a readable directory, and then
        // nothing happens.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
    }

    /**
     * Creates dirPath with its parents when it is missing.
     */
    static public boolean createDirIfNeeded(String dirPath) {
        File dir = new File(dirPath);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * An empty path, or a path that doesn't exist, counts as deleted. Unlike deleteRecursive,
     * failures inside a directory are ignored, and the result only tells whether the top entry
     * itself was removed, which fails while anything remains in it.
     */
    static public boolean deleteByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);

        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        // Something that exists but is neither a file nor a directory is left alone and reported
        // as not deleted.
        if (!file.isDirectory()) {
            return false;
        }
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteByPath(f.getAbsolutePath());
            }
        }

        return file.delete();
    }

    /**
     * 获取文件名，包含了扩展
     */
    static public String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        // Keeps the text after the last separator: /mnt/sdcard/abc.txt gives abc.txt, and a path
        // ending in a separator gives "".
        int filePos = filePath.lastIndexOf(File.separator);
        if (filePos != -1) {
            filePath = filePath.substring(filePos + 1);
        }
        return filePath;
    }

    /**
     * 获取不带扩展名的文件名
     * filepath为空，则返回filepath
     * 已含有扩展名 如 /mnt/sdcard/abc.txt 则返回 abc
     * 未含有扩展名 如 /mnt/sdcard/abc 则返回 abc
     * /与.都不存在 则返回filepath
     */
    static public String getFileNameWithoutExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int extensionPos = filePath.lastIndexOf(".");
        int filePos = filePath.lastIndexOf(File.separator);
        if (filePos == -1) {
            return (extensionPos != -1 ? filePath.substring(0, extensionPos) : filePath);
        }
        if (extensionPos == -1) {
            return filePath.substring(filePos + 1);
        }
        // A dot before the last separator belongs to a folder: /mnt/a.b/abc has filePos 8 and
        // extensionPos 6, so abc is returned. A name that starts with a dot, as in /x/.cfg, gives
        // "".
        return (filePos < extensionPos ? filePath.substring(filePos + 1, extensionPos) : filePath.substring(filePos + 1));
    }

    /**
     * 返回文件大小（单位:byte）
     * filepath为空，或是文件不存在，则返回-1
     */
    static public long getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        File file = new File(filePath);
        // A directory also gives -1, since length is only read for regular files.
        return (file.exists() && file.isFile() ? file.length() : -1);
    }

    /**
     * 获取父目录路径
     * 返回filepath，如果filepath为空
     * 不含/则返回空字符串，否则返回父目录路径
     */
    static public String getParentDirPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int filePos = filePath.lastIndexOf(File.separator);
        // /mnt/sdcard/abc.txt gives /mnt/sdcard, but /abc.txt gives "" because its only separator
        // is at index 0.
        return (filePos == -1 ? "" : filePath.substring(0, filePos));
    }

    /**
     * get the mime type of the file with specific extension.
     **/
    static public String getMimeType(String fileExtension) {
        // Expects the extension without its dot, such as jpg rather than the .jpg that
        // getFileExtension returns; MimeTypeMap gives null for an extension it doesn't know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
    }

    /**
     * 判断该文件是否存在
     *
     * @return boolean
     */
    static public boolean isExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return (file.exists() && file.isFile());
    }

    static public boolean mkParentDirs(String filePath) {
        String parentDirPath = getParentDirPath(filePath);
        // Returns false without creating anything when the parent is "", which covers both a bare
        // name and a file directly under the root such as /abc.txt.
        if (TextUtils.isEmpty(parentDirPath)) {
            return false;
        }
        File fileDir = new File(parentDirPath);
        // Precedence groups this as (exists && isDirectory) || mkdirs, so an existing folder
        // returns true without calling mkdirs.
        return fileDir.exists() && fileDir.isDirectory() || fileDir.mkdirs();
    }

    /**
     * renameTo is tried first; if it fails, for example across file systems, the file is copied
     * and the source is deleted only when the copy reports success. Nothing is returned, so
     * callers can't tell whether the move happened unless copyFile throws.
     */
    static public void moveFile(File fileSrc, File fileDest) {
        if (!fileSrc.renameTo(fileDest)) {
            if (copyFile(fileSrc.getAbsolutePath(), fileDest.getAbsolutePath())) {
                deleteByPath(fileSrc.getAbsolutePath());
            }
        }
    }

    /**
     * 移动文件
     */
    static public void moveFileByPath(String sourceFilePath, String destFilePath) {
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath)) {
            throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
        }

        moveFile(new File(sourceFilePath), new File(destFilePath));
    }

    static public String readAssetText(Context context, String filepath) {
        //读取assets文件下的文本文件
        String bodyStr = "";

        try (InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(filepath), "UTF-8");
             BufferedReader reader = new BufferedReader(isr)) {

            String line = "";

            while ((line = reader.readLine()) != null) {
                // Lines are concatenated without their line breaks, so lines a and b give ab;
                // after an error, the text read so far is returned.
                bodyStr += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bodyStr;
    }

    static public String readTextFile(String filePath) {
        File file = new File(filePath);

        if (!file.isFile()) {
            return null;
        }

        try (
                BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuffer jsonStr = new StringBuffer();
            String tmp;
            while ((tmp = reader.readLine()) != null) {
                // Each line is trimmed and joined with no separator, which drops indentation and
                // line breaks; FileReader decodes with the platform default charset, and null is
                // returned for a non-file or a read error.
                jsonStr.append(tmp.trim());
            }
            return jsonStr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes inputStream into desFile in 1 KB chunks, appending when appended is true and
     * truncating otherwise. The result of mkParentDirs is ignored, so a missing folder shows up as
     * FileNotFoundException. Every failure becomes a RuntimeException, so the only value returned
     * is true.
     */
    static public boolean writeStreamToFile(File desFile, InputStream inputStream, boolean appended) {
        OutputStream os = null;
        try {
            mkParentDirs(desFile.getAbsolutePath());
            os = new FileOutputStream(desFile, appended);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, byteCount);
            }
            os.flush();
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                    // inputStream is closed here as well, but only when the output stream was
                    // opened.
                    inputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }

    static public boolean writeStreamToPath(String filePath, InputStream inputStream) {
        return writeStreamToPathWithAppend(filePath, inputStream, false);
    }

    static public boolean writeStreamToPathWithAppend(String filePath, InputStream inputStream, boolean appended) {
        // A null path is passed on as a null File rather than rejected here.
        File file = (filePath != null ? new File(filePath) : null);
        return writeStreamToFile(file, inputStream, appended);
    }

    static public boolean writeStringToPath(String filePath, String content) {
        return writeStringToPathWithAppend(filePath, content, false);
    }

    /**
     * Empty or null content returns false and leaves the file untouched. Content is written in the
     * platform default charset; the writer is closed once on success and again in finally, which a
     * closed FileWriter allows.
     */
    static public boolean writeStringToPathWithAppend(String filePath, String content, boolean appended) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        FileWriter writer = null;
        try {
            mkParentDirs(filePath);
            writer = new FileWriter(filePath, appended);
            writer.write(content);
            writer.close();
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }

    /**
     * Lowercase hex md5 of the file's bytes, or null when it can't be read.
     */
    static public String getFileMd5(File file) {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading 8 KB at a time hashes large files without loading them whole.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Lowercase hex md5 of the text's UTF-8 bytes.
     */
    static public String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard MessageDigest algorithm, so its absence is treated as an unchecked
            // state error rather than returned to the caller.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints each signed byte as two lowercase hex digits, e.g. -1 as ff and 10 as
            // 0a, so a 16-byte MD5 becomes 32 characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * The last path segment of the url, without its query.
     */
    static public String getFileNameFromUrl(String url) {
        // /a/b.jpg?x=1#top gives b.jpg; a url ending in a slash gives "".
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension with its dot, e.g. ".jpg", or "" when the name has none.
     */
    static public String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The last dot wins, so a.tar.gz gives .gz, and a hidden name like .nomedia is returned
        // whole.
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * The name a finished recording is renamed to: the md5 of what it holds, as every file resource
     * (photo, signature, recognized speech) is kept under its md5.
     */
    static public String getNewFileName(File file) {
        // Null when the file can't be read, as returned by getFileMd5.
        return getFileMd5(file);
    }

}
