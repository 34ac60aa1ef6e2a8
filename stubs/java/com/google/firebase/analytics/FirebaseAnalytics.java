// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: the service can't be had here;
// logged events and user properties stay in memory, where a test can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public final void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (this) {
            events.add(new AbstractMap.SimpleImmutableEntry<>(name, copy));
        }
    }

    /** A null value removes the property, as the real one does. */
    public final synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /** For tests: the events logged so far (name and parameters), oldest first. */
    @VisibleForTesting
    public synchronized List<Map.Entry<String, Bundle>> getLoggedEventsForTest() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** For tests: the user properties set so far. */
    @VisibleForTesting
    public synchronized Map<String, String> getUserPropertiesForTest() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
    }
}
