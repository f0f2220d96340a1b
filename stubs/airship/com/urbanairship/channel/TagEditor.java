// Stand-in for Airship's TagEditor (com.urbanairship:urbanairship-core, not served here): collects
// tag additions and removals and applies them to the channel in one step.
package com.urbanairship.channel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class TagEditor {
    private final Set<String> tagsToAdd = new HashSet<>();
    private final Set<String> tagsToRemove = new HashSet<>();

    public TagEditor addTag(String tag) {
        tagsToRemove.remove(tag);
        tagsToAdd.add(tag);
        return this;
    }

    public TagEditor addTags(Collection<String> tags) {
        tagsToRemove.removeAll(tags);
        tagsToAdd.addAll(tags);
        return this;
    }

    public TagEditor removeTag(String tag) {
        tagsToAdd.remove(tag);
        tagsToRemove.add(tag);
        return this;
    }

    public void apply() {
        onApply(tagsToAdd, tagsToRemove);
    }

    protected abstract void onApply(Set<String> tagsToAdd, Set<String> tagsToRemove);
}
