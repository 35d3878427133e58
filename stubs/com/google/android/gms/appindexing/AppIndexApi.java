// Stand-in for Google App Indexing's AppIndexApi: keeps the actions that were started and not yet ended, in the
// order they were started, in place of reporting them to the index. start() and end() need a client that added
// AppIndex.API and is connected.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class AppIndexApi {

    private final List<Action> started = new ArrayList<Action>();

    AppIndexApi() {
    }

    public synchronized void start(GoogleApiClient client, Action action) {
        checkClient(client);
        started.add(action);
    }

    public synchronized void end(GoogleApiClient client, Action action) {
        checkClient(client);
        started.remove(action);
    }

    /** The actions started and not yet ended. */
    public synchronized List<Action> getStartedActions() {
        return new ArrayList<Action>(started);
    }

    private static void checkClient(GoogleApiClient client) {
        if (!client.hasApi(AppIndex.API) || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient without a connected AppIndex.API");
        }
    }
}
