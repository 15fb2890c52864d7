// Stand-in for Firebase Cloud Messaging: records the topics the app subscribes to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private static final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Returns nothing; the library returns a Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    // Not in the library: the topics subscribed so far, for tests to read or clear.
    public static Set<String> subscribedTopics() {
        return topics;
    }
}
