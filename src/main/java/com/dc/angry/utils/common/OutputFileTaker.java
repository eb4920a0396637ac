/*
 * Mutable holder for one File, set through the constructor or the setter and read back by callers;
 * the no-argument constructor leaves it null.
 */
package com.dc.angry.utils.common;

import java.io.File;

public class OutputFileTaker {
    private File file;

    public File getFile() {
        return file;
    }

    public OutputFileTaker(){

    }
    public OutputFileTaker(File file){
        this.file=file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
