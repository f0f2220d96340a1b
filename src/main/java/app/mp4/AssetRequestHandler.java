/*
 * Runs one asset lookup and reports the outcome back on this handler's looper. run() calls the
 * subclass's blocking loadAsset(), wraps the result or the IOException in message 1 or 2, and
 * handleMessage() then forwards it on the looper thread to the listener's onSuccess or onError
 * with the original request. Subclasses lean on shared helpers: selectFlavors() picks candidate
 * flavors from the request type, the active network and the cellular preferences,
 * checkCaptivePortal() probes reachability before a network fetch, and requestLeaseIfRequired()
 * asks the manager for a lease only when leaseRequired is set.
 */
package app.mp4;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.playback.FileStorageProvider;
import app.playback.PlayerHost;
import loader.AssetLoader;
import media.playback.DownloadMetadata;
import media.playback.MediaItem;
import media.playback.PlaybackException;
import prefs.PreferenceHolder;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AssetRequestHandler
extends Handler
implements Runnable
{
    public final AssetLoader cache;

    public final PlayerHost config;
    public final MediaItem request;
    public final LeaseRequester leaseRequester;
    public final FlavorFilter flavorFilter;

    public final AssetRequestManager manager;
    /**
     * When false, requestLeaseIfRequired() returns at once without contacting the manager.
     */
    public final boolean leaseRequired;

    /**
     * Gets onSuccess or onError from handleMessage(), so its callbacks arrive on the looper passed
     * to the constructor.
     */
    public final AssetRequestListener listener;

    public final LeaseRequester.StatusListener statusCallback;

    public AssetRequestHandler(Looper looper, AssetLoader cache, FlavorFilter flavorFilter, AssetRequestManager listener, AssetRequestManager manager, LeaseRequester.StatusListener statusCallback, LeaseRequester leaseRequester, PlayerHost config, MediaItem request, boolean leaseRequired)
    {
        super(looper);
        this.manager = manager;
        this.request = request;
        this.config = config;
        this.leaseRequester = leaseRequester;
        this.leaseRequired = leaseRequired;
        this.flavorFilter = flavorFilter;
        this.cache = cache;
        this.listener = listener;
        this.statusCallback = statusCallback;
    }

    public abstract DownloadMetadata loadAsset() throws IOException;

    /**
     * Returns candidate flavors ordered from highest to lowest bitrate, or null for any type
     * outside 1 to 6. Types 1 and 5 start from fullFlavors and are trimmed by bandwidth; types 2,
     * 3, 4 and 6 start from mobileFlavors and are trimmed by screen size and bandwidth. With no
     * active connection the untrimmed list is returned. Example: type 2 on cellular with
     * high_quality_on_cellular_enabled at its default false yields
     * filterByDisplay(lowMobileFlavors), so at most 480p and sdmv.
     */
    public final String[] selectFlavors()
    {
        FlavorFilter filter = flavorFilter;
        int type = request.getType();
        PlayerHost host = filter.config;
        ConnectivityManager connectivity = filter.connectivity;
        String[] flavors;
        switch (type)
        {
            case 1:
            case 5:
            {
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                flavors = FlavorFilter.fullFlavors;
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
                {
                    // Off wifi, high quality needs both cellular settings enabled
                    if (activeNetwork.getType() != 1)
                    {
                        // The host must be a FileStorageProvider; any other PlayerHost makes this
                        // cast throw ClassCastException.
                        PreferenceHolder settings = ((FileStorageProvider)host).settings;
                        if (!(settings.preferences.getBoolean("cellular_data_enabled", true)
                                && settings.preferences.getBoolean("high_quality_on_cellular_enabled", false)))
                        {
                            flavors = filter.filterByBandwidth(FlavorFilter.lowFlavors);
                            // Leaving the switch here skips the full-list filtering below.
                            break;
                        }
                    }
                    flavors = filter.filterByBandwidth(flavors);
                }
                break;
            }
            case 2:
            case 3:
            case 4:
            case 6:
            {
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                flavors = FlavorFilter.mobileFlavors;
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
                {
                    // Off wifi, high quality needs both cellular settings enabled
                    if (activeNetwork.getType() != 1)
                    {
                        PreferenceHolder settings = ((FileStorageProvider)host).settings;
                        if (!(settings.preferences.getBoolean("cellular_data_enabled", true)
                                && settings.preferences.getBoolean("high_quality_on_cellular_enabled", false)))
                        {
                            flavors = filter.filterByDisplay(FlavorFilter.lowMobileFlavors);
                            break;
                        }
                    }
                    flavors = filter.filterByDisplay(flavors);
                }
                break;
            }
            default:
            {
                flavors = null;
                break;
            }
        }
        return flavors;
    }

    /**
     * Passes if one ping to a fixed host exits with status 0; otherwise it sends an HTTP GET to a
     * fixed URL and throws PlaybackException unless the response code is exactly 200. Redirects
     * are not followed, so a redirect, such as a login page would send, gives a code other than
     * 200 and fails the check.
     */
    public final void checkCaptivePortal()
    throws PlaybackException
    {
        PlayerHost oaAppContext = config;
        oaAppContext.getClass();

        boolean available = false;
        Runtime runtime = Runtime.getRuntime();
        boolean reachableByIcmp = false;
        try
        {
            // A failure to start or wait for the ping process is swallowed and counts as
            // unreachable, which leads to the HTTP fallback.
            if (runtime.exec("/system/bin/ping -c 1 captive.apple.com").waitFor() == 0) reachableByIcmp = true;
        }
        catch (Exception e)
        {
            e.toString();
        }
        if (!reachableByIcmp)
        {
            oaAppContext.getClass();

            // Fall back to an HTTP request when ping is not possible
            HttpURLConnection urlConnection = null;
            try
            {
                URL url = new URL("https://www.apple.com");
                urlConnection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setInstanceFollowRedirects(false);
                // One-second connect and read timeouts bound how long this check can block the
                // calling thread.
                urlConnection.setConnectTimeout(1000);
                urlConnection.setReadTimeout(1000);
                urlConnection.setUseCaches(false);
                // Opening the input stream performs the request; a 4xx or 5xx status makes it
                // throw IOException, which leaves available false.
                urlConnection.getInputStream();
                boolean responseOk = urlConnection.getResponseCode() == 200;
                available = responseOk;
            }
            catch (IOException e)
            {
                e.toString();
            }
            finally
            {
                if (urlConnection != null)
                {
                    // Releases the connection whether the request succeeded or threw.
                    urlConnection.disconnect();
                }
            }
            if (!available) throw new PlaybackException("Checking captive portal, Host is unreachable with current settings ");
        }
    }

    /**
     * Starts a background lease request through the manager only when this request needs one; the
     * manager drops the call if its previous lease task is still running.
     */
    public final void requestLeaseIfRequired()
    {
        config.getClass();
        if (!leaseRequired)
        {
            return;
        }
        Boolean.toString(false);
        manager.requestLeaseAsync();
    }

    public final void finishRequest()
    {
        config.getClass();
        request.isExplicit();
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Runs on the looper thread; run() posts code 1 with the DownloadMetadata and code 2 with
        // the IOException, and any other code is ignored.
        switch (msg.what)
        {
            case 1:
            {
                listener.onSuccess(request, (DownloadMetadata)msg.obj);
                return;
            }
            case 2:
            {
                listener.onError(request, (IOException)msg.obj);
            }
        }
    }

    @Override
    public final void run()
    {
        try
        {
            // A null result is still sent as success.
            obtainMessage(1, loadAsset()).sendToTarget();
        }
        catch (IOException error)
        {
            obtainMessage(2, error).sendToTarget();
        }
    }
}
