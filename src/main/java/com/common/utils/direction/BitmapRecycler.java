package com.common.utils.direction;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.common.utils.CloseUtils;
import com.common.utils.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap decoding, scaling, rotating, saving and recycling.
 */
public class BitmapRecycler {

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least width by
     * height. Returns null when the content is not an image.
     */
    public static Bitmap decodeSampled(ContentResolver resolver, Uri uri, int width, int height) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        CloseUtils.close(in);

        options.inSampleSize = getSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        CloseUtils.close(in);
        return bitmap;
    }

    /**
     * Same sampling as decodeSampled, for a file path.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = getSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int getSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Scales to exactly width by height, whatever the aspect ratio.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales down, keeping the aspect ratio, so that the bitmap fits in width by height. A bitmap
     * that already fits is returned as is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /**
     * Rotates clockwise by degree; 0 returns the bitmap itself.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Rotation from the EXIF orientation of the file: 0, 90, 180 or 270. An unreadable file gives 0.
     */
    public static int getDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Rotation that the media store records for the image; 0 when it records none.
     */
    public static int getDegree(Context context, Uri uri) {
        int degree = 0;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                degree = cursor.getInt(0);
            }
            cursor.close();
        }
        return degree;
    }

    /**
     * File path of the image behind uri; null when the media store knows none.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static void saveBitmap(Bitmap bitmap, File file, CompressFormat format, int quality) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Cannot compress bitmap to " + file);
            }
            out.flush();
        } finally {
            CloseUtils.close(out);
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path, CompressFormat format, int quality) throws IOException {
        saveBitmap(bitmap, new File(path), format, quality);
    }

    /**
     * Writes a new PNG, named by the current time, into the public Pictures folder (subFolder
     * inside it, "" for the folder itself) and tells the media scanner about it.
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap, String subFolder) throws IOException {
        File file = new File(FileUtils.getPicturesDir(subFolder), System.currentTimeMillis() + ".png");
        saveBitmap(bitmap, file, CompressFormat.PNG, 100);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Null and already recycled bitmaps are ignored.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
