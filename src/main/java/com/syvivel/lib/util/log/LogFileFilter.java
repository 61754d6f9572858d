/*
 * Accepts names that contain the rotator's output name with its extension swapped for '_':
 * "run.log" gives "run_", which matches "run_1.log"; an output name with no dot makes substring
 * throw.
 */
package com.syvivel.lib.util.log;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
    
    final LogRotator rotator;
    
    LogFileFilter(LogRotator rotator) {
        this.rotator = rotator;
    }

    @Override
    public boolean accept(File dir, String filename) {
        String outputFileName = rotator.file.getName();
        String ext = outputFileName.substring(outputFileName.lastIndexOf("."));
        String prefix = outputFileName.replace(ext, "_");
        return filename.contains(prefix);
    }
}
