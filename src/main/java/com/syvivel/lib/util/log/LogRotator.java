package com.syvivel.lib.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Appends log lines to one file. When the file passes maxFileSize it is renamed to
 * {name}_{yyyyMMddHHmmss}.log (run.log becomes run_20261215103000.log) and a new one is begun;
 * only the newest keptFileCount renamed files are kept.
 */
class LogRotator {

    final File file;
    private final int keptFileCount;
    private final long maxFileSize;

    LogRotator(File file, int keptFileCount, long maxFileSize) {
        this.file = file;
        this.keptFileCount = keptFileCount;
        this.maxFileSize = maxFileSize;
    }

    /**
     * True once the log folder exists.
     */
    boolean isReady() {
        File dir = file.getParentFile();
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    void write(String line) {
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            try {
                out.write(line);
                out.write('\n');
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("LogRotator", "", e);
            return;
        }
        if (file.length() > maxFileSize) {
            rotate();
        }
    }

    private void rotate() {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf("."));
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File rotated = new File(file.getParentFile(), name.replace(ext, "_") + stamp + ext);
        for (int i = 1; rotated.exists(); i++) {
            rotated = new File(file.getParentFile(), name.replace(ext, "_") + stamp + "_" + i + ext);
        }
        if (!file.renameTo(rotated)) {
            return;
        }
        File[] old = file.getParentFile().listFiles(new LogFileFilter(this));
        if (old != null && old.length > keptFileCount) {
            Arrays.sort(old, new FileNameComparator(this));
            for (int i = 0; i < old.length - keptFileCount; i++) {
                FileUtils.forceDelete(old[i]);
            }
        }
    }
}
