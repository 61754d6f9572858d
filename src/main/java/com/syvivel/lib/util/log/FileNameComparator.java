/*
 * Orders files by name ignoring case, character by character rather than numerically, so
 * "run_10.log" sorts before "Run_2.log"; compare casts both arguments to File and throws
 * ClassCastException for anything else.
 */
package com.syvivel.lib.util.log;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    
    final LogRotator rotator;
    
    FileNameComparator(LogRotator rotator) {
        this.rotator = rotator;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((File) lhs, (File) rhs);
    }
    
    public int compareByName(File f, File g) {
        return String.CASE_INSENSITIVE_ORDER.compare(f.getName(), g.getName());
    }

}
