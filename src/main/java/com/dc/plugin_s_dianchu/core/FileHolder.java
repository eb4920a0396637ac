/*
 * Mutable holder for one File, null until the constructor or setFile supplies it.
 */
package com.dc.plugin_s_dianchu.core;

import java.io.File;

public class FileHolder {

    private File file;

    public FileHolder() {
    }

    public File getFile() {
        return file;
    }

    public FileHolder(File file) {
        this.file = file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
