/*
 * Wraps one path, or a list of paths, as File objects in a new list in the given order; nothing is
 * checked on disk.
 */
package com.cytarel.core.app.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Turns the file paths the screens hold into files to upload. */
public final class FileUtils {
    private FileUtils() {
    }

    public static List<File> assetsToFiles(String path) {
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        return files;
    }

    public static List<File> assetsToFiles(List<String> paths) {
        List<File> files = new ArrayList<>();
        // A null list throws, and so does a null element, from the File constructor.
        for (String path : paths) {
            files.add(new File(path));
        }
        return files;
    }
}
