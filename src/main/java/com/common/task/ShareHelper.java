package com.common.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.utils.R;

import java.io.File;

public class ShareHelper {

    /**
     * Offers the PNG file to the apps that accept an image.
     */
    public static void share(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_complete_action_using)));
    }
}
