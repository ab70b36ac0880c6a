// Stand-in for simple-storage's storage (obfuscated name j, not served by any registry): folders
// and files under one root.
package com.l.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class j {

    private final File root;

    j(File root) {
        this.root = root;
    }

    /**
     * Creates the folder under the root. An existing folder is kept, or, with override, deleted and
     * made anew. True when the folder is there afterwards.
     */
    public boolean a(String directoryName, boolean override) {
        File directory = new File(root, directoryName);
        if (directory.exists()) {
            if (!override) {
                return directory.isDirectory();
            }
            delete(directory);
        }
        return directory.mkdirs();
    }

    /** Writes the content into the file in the folder, replacing it. True when written. */
    public boolean a(String directoryName, String fileName, String content) {
        File file = new File(new File(root, directoryName), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
