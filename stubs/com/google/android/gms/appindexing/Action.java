// Stand-in for Google App Indexing's Action: a user action (type, title, web URL, app URL) reported to the index;
// two actions built from the same values are equal, so end() can match the action that start() reported.
package com.google.android.gms.appindexing;

import android.net.Uri;

import java.util.Arrays;

public final class Action {

    public static final String TYPE_VIEW = "ViewAction";

    private final String type;
    private final String title;
    private final Uri webUrl;
    private final Uri appUrl;

    private Action(String type, String title, Uri webUrl, Uri appUrl) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUrl = appUrl;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUrl) {
        return new Action(type, title, webUrl, appUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Action)) {
            return false;
        }
        Action other = (Action) o;
        return same(type, other.type) && same(title, other.title)
                && same(webUrl, other.webUrl) && same(appUrl, other.appUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {type, title, webUrl, appUrl});
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
