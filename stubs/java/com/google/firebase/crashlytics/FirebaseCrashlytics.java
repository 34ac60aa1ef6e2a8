// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: the service can't be had here;
// recorded exceptions and custom keys stay in memory, where a test can read them.
package com.google.firebase.crashlytics;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private final Map<String, Object> customKeys = new LinkedHashMap<>();
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        recordedExceptions.add(throwable);
    }

    public synchronized void setCustomKey(String key, int value) {
        customKeys.put(key, value);
    }

    public synchronized void setCustomKey(String key, long value) {
        customKeys.put(key, value);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Nothing is sent from here: the reports stay in memory. */
    public void sendUnsentReports() {
    }

    /** For tests: the exceptions recorded so far, oldest first. */
    @VisibleForTesting
    public synchronized List<Throwable> getRecordedExceptionsForTest() {
        return Collections.unmodifiableList(new ArrayList<>(recordedExceptions));
    }

    /** For tests: the custom keys set so far. */
    @VisibleForTesting
    public synchronized Map<String, Object> getCustomKeysForTest() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }
}
