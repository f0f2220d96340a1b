package app.push

import com.urbanairship.UAirship

/**
 * Edits the tags of the device's Airship channel, which decide the pushes it is sent.
 */
object PushTagManager {

    /**
     * Adds or removes a channel tag.
     *
     * @param tagName The tag to edit.
     * @param add `true` to add the tag, `false` to remove the tag.
     */
    @JvmStatic
    fun setTag(
        tagName: String,
        add: Boolean
    ) {
        // The net effect is a single add or remove of tagName.
        val editor = UAirship.shared().channel.editTags()
        if (add) {
            editor.addTag(tagName)
        } else {
            editor.removeTag(tagName)
        }
        editor.apply()
    }

    /**
     * Adds the given tags to the channel's tags.
     *
     * @param tags The set of tags to add.
     */
    @JvmStatic
    fun setTags(tags: LinkedHashSet<String>) {
        // Only additions reach the channel: tags already there and not in the set are kept.
        UAirship.shared().channel.editTags().addTags(tags).apply()
    }
}
