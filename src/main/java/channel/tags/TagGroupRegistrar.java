/*
 * Guards and forwards tag group edits for a channel registrar. The check i rejects the "device"
 * tag group while channel tag registration is enabled and accepts every other tag.
 * applyTagGroupEdits logs and drops edits when data collection is disabled. Otherwise it queues
 * non-empty lists on the channel's tag group registry and requests a registration update.
 */
package channel.tags;

import com.google.android.gms.internal.ads.qd0;
import zq.i_2;

import java.util.List;

public final class TagGroupRegistrar extends qd0 {
    public final ChannelRegistrar channel;

    @Override
    public final boolean i(String tag) {
        if (channel.channelTagRegistrationEnabled) {
            // Only the "device" group is blocked, and only while channelTagRegistrationEnabled is
            // set.
            if ("device".equals(tag)) {
                i_2.d("Unable to add tags to `%s` tag group when `channelTagRegistrationEnabled` is true.", "device");
                return false;
            }
        }
        return true;
    }

    public final void applyTagGroupEdits(List<TagGroupEdit> list) {
        ChannelRegistrar channel = this.channel;
        if (!channel.isDataCollectionEnabled()) {
            i_2.h("AirshipChannel - Unable to apply tag group edits when opted out of data collection.");
        } else {
            if (!list.isEmpty()) {
                channel.tagGroupRegistry.addPending(list);
                channel.updateRegistration(false);
            }
        }
    }

    public TagGroupRegistrar(ChannelRegistrar channel) {
        super(17);
        this.channel = channel;
    }
}
