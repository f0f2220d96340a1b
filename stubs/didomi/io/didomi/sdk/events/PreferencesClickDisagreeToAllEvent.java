// Stand-in for the Didomi consent SDK (not served here): a consent event.
package io.didomi.sdk.events;

public class PreferencesClickDisagreeToAllEvent {}
