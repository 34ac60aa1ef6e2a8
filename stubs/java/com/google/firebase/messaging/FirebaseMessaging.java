// Stand-in for com.google.firebase.messaging.FirebaseMessaging: the push service can't be had here;
// topic subscriptions complete at once and are remembered in memory, where a test can read them.
package com.google.firebase.messaging;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final String TOPIC_PREFIX = "/topics/";
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            // Built here without any FirebaseApp, unlike the library, whose getInstance throws
            // IllegalStateException when the default app has not been initialized.
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        String name = topicName(topic);
        synchronized (this) {
            topics.add(name);
        }
        // The task has already succeeded, whereas the library's task completes only after the
        // service answers.
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        String name = topicName(topic);
        synchronized (this) {
            topics.remove(name);
        }
        return Tasks.forResult(null);
    }

    private static String topicName(String topic) {
        String name = topic != null && topic.startsWith(TOPIC_PREFIX) ? topic.substring(TOPIC_PREFIX.length()) : topic;
        if (name == null || !TOPIC_NAME.matcher(name).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}.");
        }
        return name;
    }

    /** For tests: the topics subscribed to now. */
    @VisibleForTesting
    public synchronized Set<String> getSubscribedTopicsForTest() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
