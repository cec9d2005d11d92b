package com.qc.wintrax.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole text files as UTF-8.
 */
public class FileUtil {

    /**
     * @return the file's exact content, or "" when it is missing or unreadable
     */
    public static String readFromFile(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("readFromFile " + file + ": " + e);
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Writes content to file, creating its folder; append adds to the end instead of replacing.
     *
     * @return true when written
     */
    public static boolean writeToFile(File file, String content, boolean append) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogUtil.e("writeToFile " + file + ": " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * @return true when the folder exists afterwards
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
