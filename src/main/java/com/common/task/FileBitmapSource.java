package com.common.task;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A bitmap source that also names the file to write it to and the format to write.
 */
public interface FileBitmapSource extends BitmapSource {
    public File getOutputFile();

    public Bitmap.CompressFormat getCompressFormat();
}
