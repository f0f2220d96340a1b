/*
 * Trims lists of quality flavor names to what the current bandwidth estimate and, for the mobile
 * lists, the screen can handle. Both filters keep the input order, compare each flavor's bitrate
 * from bitrateByFlavor with NetworkBandwidthTracker.estimateBandwidth(), and fall back to the
 * lowest flavors when nothing survives, so callers always get a non-empty array.
 */
package app.mp4;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.Display;

import app.playback.AppContext;
import app.playback.FileStorageProvider;
import app.playback.PlayerHost;

import java.util.ArrayList;

public final class FlavorFilter
{
    /**
     * Each list runs from highest to lowest bitrate; the loader takes the first or last entry, so
     * this order matters.
     */
    public static final String[] fullFlavors = {"LWHQ", "LW", "SLW"};
    public static final String[] lowFlavors = {"LW", "SLW"};
    public static final String[] mobileFlavors = {"720p", "hdmv", "480p", "sdmv"};
    public static final String[] lowMobileFlavors = {"480p", "sdmv"};

    public final PlayerHost config;
    public final NetworkBandwidthTracker bandwidth;

    public final ConnectivityManager connectivity;

    // Bitrate in kbps that each flavor needs
    public static final u.a_2 bitrateByFlavor = new u.a_2(4);
    /**
     * A flavor without an entry here passes every bandwidth check in both filters.
     */
    static
    {
        bitrateByFlavor.put("HQ", 320);
        bitrateByFlavor.put("LWHQ", 320);
        bitrateByFlavor.put("LW", 128);
        bitrateByFlavor.put("SLW", 64);
        bitrateByFlavor.put("720p", 5000);
        bitrateByFlavor.put("hdmv", 5000);
        bitrateByFlavor.put("480p", 3000);
        bitrateByFlavor.put("sdmv", 3000);
    }

    public FlavorFilter(AppContext config, NetworkBandwidthTracker bandwidth)
    {
        this.config = config;
        this.bandwidth = bandwidth;

        // Uses the literal name behind Context.CONNECTIVITY_SERVICE.
        connectivity = (ConnectivityManager)config.applicationContext.getSystemService("connectivity");
    }

    /**
     * Drops flavors whose bitrate exceeds the estimate; an estimate of -1 means no samples and
     * returns the very same input array. Example: at 100 kbps fullFlavors loses LWHQ (320) and LW
     * (128), leaving SLW; at 50 kbps all are dropped and SLW is added back as the floor.
     */
    public final String[] filterByBandwidth(String[] flavors)
    {
        long bandwidthKbps = bandwidth.estimateBandwidth();
        if (bandwidthKbps == -1) return flavors;

        ArrayList selected = new ArrayList(flavors.length);
        for (int i = 0; i < flavors.length; i++)
        {
            String flavor = flavors[i];
            Integer bitrate = (Integer)bitrateByFlavor.getOrDefault(flavor, null);
            if (bitrate != null && bitrate.intValue() > bandwidthKbps) continue;
            selected.add(flavor);
        }

        if (selected.isEmpty()) selected.add("SLW");
        String[] arr = new String[selected.size()];
        selected.toArray(arr);
        return arr;
    }

    /**
     * Keeps a flavor only when the screen supports it and its bitrate fits the estimate, or the
     * estimate is -1. Only the four mobile names can pass the screen check, so any other name is
     * dropped.
     */
    public final String[] filterByDisplay(String[] flavors)
    {
        long bandwidthKbps = bandwidth.estimateBandwidth();
        ArrayList selected = new ArrayList(flavors.length);
        for (int i = 0; i < flavors.length; i++)
        {
            String flavor = flavors[i];
            Integer bitrate = (Integer)bitrateByFlavor.getOrDefault(flavor, null);

            FileStorageProvider oaAppContext = (FileStorageProvider)config;
            oaAppContext.getClass();
            boolean supportedByDisplay;
            if ("480p".equals(flavor) || "sdmv".equals(flavor))
            {
                supportedByDisplay = true;
            }
            else if ("720p".equals(flavor) || "hdmv".equals(flavor))
            {
                Display display = oaAppContext.windowManager.getDefaultDisplay();
                Rect size = oaAppContext.displaySize;
                // Overwrites the host's shared displaySize rectangle in place.
                display.getRectSize(size);
                int width = size.width();
                int height = size.height();
                // Orientation-aware: a landscape screen needs at least 1280x720 and a portrait or
                // square one 720x1280. Example: 1920x1080 accepts 720p, while 1280x600 fails
                // because 600 is below 720.
                int minWidth = width > height? 1280: 720;
                int minHeight = width > height? 720: 1280;
                supportedByDisplay = width >= minWidth && height >= minHeight;
            }
            else
            {
                supportedByDisplay = false;
            }
            if (supportedByDisplay && (bandwidthKbps == -1 || bitrate == null || bitrate.intValue() <= bandwidthKbps))
            {
                selected.add(flavor);
            }
        }

        // Falls back to both SD flavors when nothing fits, even if their bitrate exceeds the
        // estimate.
        if (selected.isEmpty())
        {
            selected.add("480p");
            selected.add("sdmv");
        }
        String[] arr = new String[selected.size()];
        selected.toArray(arr);
        return arr;
    }
}
