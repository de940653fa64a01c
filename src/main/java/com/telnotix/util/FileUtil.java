/*
 * Deletes file trees depth-first: each child is removed before its parent is tried, because a
 * folder can only be deleted once it is empty.
 */
package com.telnotix.util;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtil {

    /**
     * Deletes everything under path, recursively. The folder itself is deleted too only when
     * deleteRoot is true. A plain file at path is deleted; a missing path is left alone.
     */
    public static void deleteFiles(String path, boolean deleteRoot) {
        File root = new File(path);
        if (!root.exists()) {
            return;
        }
        if (root.isDirectory()) {
            File[] children = root.listFiles();
            // listFiles gives null when the folder cannot be listed, and then only the folder
            // itself is tried.
            if (children != null) {
                for (File child : children) {
                    // Children are always deleted with deleteRoot set to true; only the top folder
                    // follows the caller's flag.
                    deleteFiles(child.getPath(), true);
                }
            }
            if (deleteRoot) {
                root.delete();
            }
        } else {
            root.delete();
        }
    }
}
