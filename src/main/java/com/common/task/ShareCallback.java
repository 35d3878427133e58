package com.common.task;

import java.io.File;

/**
 * Called on the main thread once the bitmap to share has been written to file.
 */
public interface ShareCallback {
    public void onFileReady(File file);
}
