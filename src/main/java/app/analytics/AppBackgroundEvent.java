/*
 * Builds the "app_background" analytics event. Its data holds the connection type and subtype plus
 * the conversion send ID and metadata read from the shared UAirship instance.
 */
package app.analytics;

import com.urbanairship.UAirship;

import or.c_2;

public final class AppBackgroundEvent extends MediaSourceFactory {
    public AppBackgroundEvent(final long currentTime) {
        super(currentTime);
    }

    @Override
    public final c_2 getEventData() {
        c_2 ignored = c_2.c;
        c_2.a_2 builder = new c_2.a_2();
        // Four keyed values go into the builder, and builder.a() yields the event payload.
        builder.e("connection_type", MediaSourceFactory.getConnectionType());
        builder.e("connection_subtype", MediaSourceFactory.getConnectionSubType());
        builder.e("push_id", UAirship.f().d.conversionSendId);
        builder.e("metadata", UAirship.f().d.conversionMetadata);
        return builder.a();
    }

    @Override
    public final String getEventName() {
        return "app_background";
    }
}
