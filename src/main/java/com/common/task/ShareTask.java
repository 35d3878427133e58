package com.common.task;

import android.content.Context;
import android.content.Intent;

import com.common.utils.R;

public class ShareTask {

    /**
     * Offers the text to the apps that accept plain text.
     */
    public static void share(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_complete_action_using)));
    }
}
