/*
 * write2SDFromInput creates the parent directories, copies the stream in 8 KB chunks into a new or
 * truncated file, and returns that file. The input stream is left open for the caller.
 */
package com.tencent.liteav.demo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：判断文件是否存在，把输入流写成文件
 */
public class FileUtil {

    public boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /** Writes the stream to dir + name (joined as given); null when it can't. */
    public File write2SDFromInput(String dir, String name, InputStream input) {
        File file = new File(dir + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // A read that returns 0 or -1 ends the copy.
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
