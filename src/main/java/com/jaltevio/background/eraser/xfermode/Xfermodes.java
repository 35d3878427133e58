/*
 * Shared Porter-Duff modes for erasing pixels (CLEAR), plain copying (SRC) and cutting the
 * source's shape out of the destination (DST_OUT), plus a static bitmap slot shared by all
 * callers.
 */
package com.jaltevio.background.eraser.xfermode;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class Xfermodes {
	
	public static final PorterDuffXfermode CLEAR_MODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	public static final PorterDuffXfermode SRC_MODE = new PorterDuffXfermode(PorterDuff.Mode.SRC);
	public static final PorterDuffXfermode DST_OUT_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

	// Cache object to use 
	public static Bitmap cachedBitmap = null;
	
}
