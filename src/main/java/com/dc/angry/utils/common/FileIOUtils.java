/*
 * File helpers that report failures through return values (null, false or an empty list) after
 * printing the stack trace, rather than throwing.
 */
package com.dc.angry.utils.common;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FileIOUtils {

    private FileIOUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Null is allowed; a failing close is printed and swallowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件不存在时创建它（连同上级目录）
     *
     * @return 文件存在或创建成功
     */
    public static boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // An existing directory at this path gives false, since it is not a file.
            return file.isFile();
        }
        File parent = file.getParentFile();
        // Parent directories are created first, because createNewFile fails without them.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Also false when another writer created the file after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按行读取，读不到时返回空列表
     */
    public static List<String> readFile2List(File file) {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths; reader is still null if opening the file failed.
            close(reader);
        }
        return lines;
    }

    /**
     * 读取全部文本，读不到时返回 null
     */
    public static String readFile2String(File file) {
        try {
            // Reads the whole file into memory; bytes that are not valid UTF-8 are replaced, not
            // rejected.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
