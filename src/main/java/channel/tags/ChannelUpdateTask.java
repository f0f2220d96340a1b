/*
 * Callback that, when run, asks the wrapped channel registrar to update its registration, passing
 * false.
 */
package channel.tags;

import callbacks.Callback;

public final class ChannelUpdateTask implements Callback {
    public final ChannelRegistrar channel;

    public ChannelUpdateTask(ChannelRegistrar registrar) {
        this.channel = registrar;
    }

    @Override
    public final void run() {
        this.channel.updateRegistration(false);
    }
}
