/*
 * Stand-in for the SDK's download target (com.weltetia.jdsdk.network.toolbox.FileGuider): a file
 * name in a child folder of the app's files (space 1) or external files (space 2) folder.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.content.Context;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

import java.io.File;

public class FileGuider {
    private static final int SPACE_INTERNAL = 1;
    private static final int SPACE_EXTERNAL = 2;

    private int space = SPACE_INTERNAL;
    private boolean immutable;
    private String fileName;
    private String childDirName;
    private int mode;

    public void setSpace(int space) {
        this.space = space;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChildDirName(String childDirName) {
        this.childDirName = childDirName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The folder the file goes to. */
    public File getDir() {
        Context context = AuraGlobalSetting.getApplication();
        File base = space == SPACE_EXTERNAL ? context.getExternalFilesDir(null) : null;
        if (base == null) base = context.getFilesDir();
        return childDirName == null ? base : new File(base, childDirName);
    }

    File getFile() {
        return new File(getDir(), fileName);
    }
}
