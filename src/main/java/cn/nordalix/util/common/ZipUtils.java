/*
 * Extracts a zip archive onto disk by streaming its entries one at a time through one 8 KB buffer.
 * Each entry's resolved path is checked against the destination before anything is written.
 * Directory entries become folders, and file entries get their parent folders and then their
 * bytes.
 */
package cn.nordalix.util.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks every entry of the zip file under destDir, keeping the entries' folders.
     */
    public static void unpackZip(File zipFile, File destDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            String destPath = destDir.getCanonicalPath();
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve ".." segments, so an entry like "../x" fails here and
                // stops the whole unpack, leaving earlier entries on disk. The appended separator
                // stops "/out2/a" from passing as inside "/out".
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // read returns -1 at the end of the current entry rather than the archive, so
                    // this loop copies exactly one entry.
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
