// Stand-in for Airship's AirshipChannel (com.urbanairship:urbanairship-core, not served here): the
// device's channel, its id and its tags, kept in the app's preferences; nothing is registered
// over the network.
package com.urbanairship.channel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {
    private static final String TAGS_KEY = "com.urbanairship.push.TAGS";
    private static final String CHANNEL_ID_KEY = "com.urbanairship.push.CHANNEL_ID";

    private final Object tagLock = new Object();
    private final SharedPreferences preferences;

    public AirshipChannel(Context context) {
        this.preferences = context.getSharedPreferences("com.urbanairship.preferences", Context.MODE_PRIVATE);
        // The SDK gets the id when the channel registers; here it is made on the first start.
        if (preferences.getString(CHANNEL_ID_KEY, null) == null) {
            preferences.edit().putString(CHANNEL_ID_KEY, UUID.randomUUID().toString()).apply();
        }
    }

    public String getId() {
        return preferences.getString(CHANNEL_ID_KEY, null);
    }

    public Set<String> getTags() {
        synchronized (tagLock) {
            return new HashSet<>(preferences.getStringSet(TAGS_KEY, new HashSet<>()));
        }
    }

    public void setTags(Set<String> tags) {
        synchronized (tagLock) {
            preferences.edit().putStringSet(TAGS_KEY, new HashSet<>(tags)).apply();
        }
    }

    public TagEditor editTags() {
        return new TagEditor() {
            @Override
            protected void onApply(Set<String> tagsToAdd, Set<String> tagsToRemove) {
                synchronized (tagLock) {
                    Set<String> tags = getTags();
                    tags.addAll(tagsToAdd);
                    tags.removeAll(tagsToRemove);
                    setTags(tags);
                }
            }
        };
    }
}
