/*
 * Coordinates asset requests and lease fetches on two thread pools. createHandler() builds a
 * PlaybackAssetLoader bound to a looper and to this manager, and requestLeaseAsync() keeps at most
 * one LeaseRequestTask in flight on the single-thread lease pool. As a listener, it hands each
 * result to the listeners stored under the request's cacheKey and then clears that key, with both
 * callbacks synchronized on this manager so they cannot interleave.
 */
package app.mp4;

import android.os.Looper;

import app.playback.AppContext;
import app.playback.PlayerHost;
import loader.AssetLoader;
import media.playback.DownloadMetadata;
import media.playback.MediaItem;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AssetRequestManager
implements AssetRequestListener,
ThreadFactory
{
    public final PlayerHost config;
    public final AssetLoader cache;
    public final FlavorFilter flavorFilter;
    public final LeaseRequester leaseRequester;
    public final LeaseRequester.StatusListener statusCallback;
    public final u.a_2 activeRequests;
    public final u.a_2 pendingListeners;
    public final ThreadPoolExecutor downloadExecutor;
    public final ThreadPoolExecutor leaseExecutor;
    /**
     * Last submitted lease task; null until the first submission.
     */
    public Future<Boolean> pendingLease;

    /**
     * Key shared by activeRequests and pendingListeners: the digit 3, an underscore and the
     * request id, so id "42" gives "3_42". prepare() runs before the id is read.
     */
    public static String cacheKey(MediaItem request)
    {
        request.prepare();
        return 3 + "_" + request.getId();
    }

    public AssetRequestManager(AppContext config, AssetLoader cache, FlavorFilter flavorFilter, LeaseRequester leaseRequester, LeaseRequester.StatusListener statusCallback)
    {
        this.config = config;
        this.cache = cache;
        this.flavorFilter = flavorFilter;
        // Threads come from newThread below and, with no core threads, every idle one exits after
        // 90 seconds, so an idle manager holds none.
        this.downloadExecutor = new ThreadPoolExecutor(0, 2, 90000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), this);
        // Lease pool with at most one thread, so lease tasks run one after another.
        this.leaseExecutor = new ThreadPoolExecutor(0, 1, 90000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), this);
        this.pendingLease = null;
        this.leaseRequester = leaseRequester;
        this.statusCallback = statusCallback;
        this.activeRequests = new u.a_2(6);
        this.pendingListeners = new u.a_2(6);
    }

    public final AssetRequestHandler createHandler(MediaItem request, Looper looper, AssetRequestManager listener, boolean shouldWaitForLease)
    {
        request.prepare();
        config.getClass();
        // The listener argument receives the handler's results while this manager receives its
        // lease calls; shouldWaitForLease becomes the handler's leaseRequired flag.
        return new PlaybackAssetLoader(looper, cache, flavorFilter, listener, this, statusCallback, leaseRequester, config, request, shouldWaitForLease);
    }

    public final void requestLeaseAsync()
    {
        // A previous task that is still running suppresses a new submission, so repeated calls
        // collapse into one lease request; once it is done or cancelled a new one may start.
        if (pendingLease != null && !pendingLease.isDone() && !pendingLease.isCancelled())
        {
            return;
        }
        pendingLease = leaseExecutor.submit(new LeaseRequestTask(config, leaseRequester));
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        // All pool threads share this name, which makes them easy to pick out in thread dumps.
        return new Thread(runnable, "PlaybackAssetRequestManager:Executor");
    }

    @Override
    public final synchronized void onSuccess(MediaItem request, DownloadMetadata asset)
    {
        String key = AssetRequestManager.cacheKey(request);
        int sizeBefore = activeRequests.d;
        List list = (List)pendingListeners.remove(key);
        if (list != null)
        {
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                ((AssetRequestListener)iterator.next()).onSuccess(request, asset);
            }
        }
        activeRequests.remove(key);
        int sizeAfter = activeRequests.d;
    }

    @Override
    public final synchronized void onError(MediaItem request, IOException error)
    {
        String key = AssetRequestManager.cacheKey(request);
        int sizeBefore = activeRequests.d;
        List list = (List)pendingListeners.remove(key);
        if (list != null)
        {
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                ((AssetRequestListener)iterator.next()).onError(request, error);
            }
        }
        activeRequests.remove(key);
        int sizeAfter = activeRequests.d;
    }
}
