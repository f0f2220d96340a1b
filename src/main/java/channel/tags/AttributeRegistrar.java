/*
 * Forwards attribute edits to the channel registrar: when data collection is disabled they are
 * dropped with a log message, otherwise a non-empty list is queued on the channel's attribute
 * registry and a registration update is requested.
 */
package channel.tags;

import zq.i_2;

import java.util.ArrayList;

public final class AttributeRegistrar extends AttributeRegistry {
    public final ChannelRegistrar channel;

    @Override
    public final void applyAttributeEdits(ArrayList list) {
        ChannelRegistrar channel = this.channel;
        if (!channel.isDataCollectionEnabled()) {
            i_2.e("Ignore attributes, data opted out.");
        } else {
            // An empty list neither queues anything nor triggers an update.
            if (!list.isEmpty()) {
                channel.attributeRegistry.addPending(list);
                channel.updateRegistration(false);
            }
        }
    }

    public AttributeRegistrar(ChannelRegistrar channel, androidx.navigation.fragment.b_2 registry) {
        super(registry);
        this.channel = channel;
    }
}
