/*
 * Holds fixed PNG file locations under one folder, obtained from FileUtils.getPicturesFile once
 * when the class loads. createTempFile builds a new file in the DCIM area on each call, named by
 * the current millisecond time.
 */
package com.jaltevio.background.eraser.util;

import com.common.utils.file.FileUtils;

import java.io.File;

public class EraserFiles {

    public static final String folderName = "PhotoEraser";
    public static File shareFile = FileUtils.getPicturesFile(folderName, "share.png");
    public static File cacheFile = FileUtils.getPicturesFile(folderName, "cache.png");
    public static File originalFile = FileUtils.getPicturesFile(folderName, "original.png");
    public static File cropFile = FileUtils.getPicturesFile(folderName, "crop.png");

    public static File createTempFile() {
        // Two calls within the same millisecond produce the same file name.
        return FileUtils.getDcimFile(folderName, System.currentTimeMillis() + ".png");
    }
}
