package cn.nordalix.util.common;

import java.io.File;
import java.io.IOException;

/**
 * Files picked through the system document picker.
 */
public class FileChooser {

    /**
     * The File for a picked path. With create set, a missing file is created together with its
     * parent directories; failures to create are only printed.
     */
    public static File createFileObject(String path, boolean create) {
        File file = new File(path);
        if (create && !file.exists()) {
            FileUtil.mkParentDirs(path);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
