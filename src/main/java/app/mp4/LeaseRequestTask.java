/*
 * Callable run on the manager's lease pool; it yields Boolean.TRUE when the host reports an
 * available network and Boolean.FALSE otherwise. The constructor fixes force to true.
 */
package app.mp4;

import app.playback.FileStorageProvider;
import app.playback.PlayerHost;
import lease.AllocatorFactory;

import java.util.concurrent.Callable;

public final class LeaseRequestTask
implements Callable
{
    public final LeaseRequester leaseRequester;

    public final boolean force;

    public final PlayerHost config;

    public LeaseRequestTask(PlayerHost config, LeaseRequester leaseRequester)
    {
        this.config = config;
        this.leaseRequester = leaseRequester;
        this.force = true;
    }

    @Override
    public final Object call()
    {
        boolean result = false;
        PlayerHost oaAppContext = config;
        oaAppContext.getClass();
        // The host must be a FileStorageProvider or this cast throws ClassCastException.
        boolean hasNetwork = ((FileStorageProvider)oaAppContext).isNetworkAvailable();
        if (hasNetwork)
        {
            ((AllocatorFactory)leaseRequester).getClass();
            String.format("requestLease: force = %b", this.force);
            result = true;
        }
        return Boolean.valueOf(result);
    }
}
