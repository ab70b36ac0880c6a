/*
 * Accepts only regular files, so directories are left out when this filter is used for listing.
 */
package com.ralnerel.swb.smartwearapp;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
