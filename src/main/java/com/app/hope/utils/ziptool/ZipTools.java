/*
 * Extracts a zip with java.util.zip into a folder, copying each entry through a single 8 KB
 * buffer. unZipFile creates the target folder, resolves its canonical path and checks every entry
 * against it. It then creates directories or streams file contents. The archive and each stream
 * are closed in finally blocks.
 */
package com.app.hope.utils.ziptool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipTools {

    private ZipTools() {
    }

    /** Extracts every entry of zip below folderPath, creating directories as needed. */
    public static void unZipFile(File zip, String folderPath) throws IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        // The trailing separator makes the prefix check exact: with the root /data/out/, an entry
        // that resolves to /data/outside/x does not match.
        String root = folder.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(folder, entry.getName());
                // An entry whose name leads outside the folder once ".." is resolved, such as
                // "../x", stops extraction with an IOException; files already written stay in
                // place.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created here even when the archive lists no directory
                // entries for them.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
