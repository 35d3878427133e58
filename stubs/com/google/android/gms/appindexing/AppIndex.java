// Stand-in for Google App Indexing's AppIndex: API is the token a GoogleApiClient adds to use indexing, and
// AppIndexApi is the one place that takes the reported view actions.
package com.google.android.gms.appindexing;

public final class AppIndex {

    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
