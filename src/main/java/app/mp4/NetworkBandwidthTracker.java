/*
 * Estimates download bandwidth from recent transfers. b() opens a TransferSample for a data
 * source, addBytes() adds bytes to that source's open sample, and d() stamps its end time; up to
 * ten samples are kept, oldest dropped first. A connectivity-change broadcast clears the samples,
 * so estimates restart on a new network, and estimateBandwidth() smooths whatever remains.
 */
package app.mp4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NetworkBandwidthTracker
extends BroadcastReceiver
implements n4.k_2<n4.b_2>
{
    public final Context context;
    public final Map<n4.b_2, TransferSample> activeTransfers;
    public final List<TransferSample> recentSamples;

    public NetworkBandwidthTracker(Context context)
    {
        // Keeping the application context ties the receiver registration to the process rather
        // than to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.activeTransfers = Collections.synchronizedMap(new u.a_2<>());
        this.recentSamples = Collections.synchronizedList(new ArrayList<>(10));
        this.context.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    // Smoothed average of recent transfer rates in kbps, or -1 without samples
    public final long estimateBandwidth()
    {
        // Locking the synchronized list keeps size and get consistent while samples are added or
        // cleared elsewhere.
        synchronized (recentSamples)
        {
            int sampleCount = recentSamples.size();
            if (sampleCount == 0) return -1L;
            if (sampleCount == 1)
            {
                return recentSamples.get(0).estimateBitrate();
            }
            // Starts from the newest sample (new ones are appended) and walks toward the oldest,
            // blending each older one in with weight 0.75; the result is the mean of all running
            // values. Example with samples 100 then 200, oldest first: start 200, then
            // 200*0.25+100*0.75 = 125, sum 325, result 325/2 = 162.
            long leastRecentBandwidth = recentSamples.get(sampleCount - 1).estimateBitrate();
            long mostRecentBandwidth = leastRecentBandwidth;
            for (int i = sampleCount - 2; i >= 0; --i)
            {
                mostRecentBandwidth = (long)((float)mostRecentBandwidth * 0.25f + (float)recentSamples.get(i).estimateBitrate() * 0.75f);
                leastRecentBandwidth += mostRecentBandwidth;
            }
            return leastRecentBandwidth / sampleCount;
        }
    }

    /**
     * Bytes for a source without an open sample are ignored, such as after d() has closed it.
     */
    public final void addBytes(int incrementBy, n4.b_2 source)
    {
        Map map = activeTransfers;
        TransferSample it = (TransferSample)map.get(source);
        if (it != null)
        {
            it.bytesTransferred += incrementBy;
        }
    }

    @Override
    public final void b(n4.b_2 dataSource)
    {
        TransferSample it = new TransferSample();
        Map map = activeTransfers;
        map.put(dataSource, it);
        // Keeps at most ten samples by removing from the front, so index 0 is always the oldest.
        while (recentSamples.size() >= 10)
        {
            recentSamples.remove(0);
        }
        recentSamples.add(it);
    }

    @Override
    public final void d(n4.b_2 dataSource)
    {
        Map map = activeTransfers;
        TransferSample it = (TransferSample)map.remove(dataSource);
        if (it != null)
        {
            // The sample stays in recentSamples with its end time fixed, so later estimates use
            // its final rate.
            it.endTimeMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        boolean bl = "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction());
        if (bl)
        {
            // Open transfers keep their samples in activeTransfers, but those no longer count
            // toward estimates.
            recentSamples.clear();
        }
    }

    public static final class TransferSample
    {
        public long endTimeMs;
        public long bytesTransferred;
        public final long startTimeMs;

        public TransferSample()
        {
            this.startTimeMs = SystemClock.elapsedRealtime();
        }

        /**
         * Kilobits per second from bytes and whole elapsed seconds, using the current time while
         * the transfer is open; under one second it returns 0. Example: 250000 bytes over 2 s
         * gives 250000*8/1000/2 = 1000 kbps.
         */
        public final long estimateBitrate()
        {
            long endTime = this.endTimeMs;
            long elapsedSeconds = ((endTime == 0 ? SystemClock.elapsedRealtime() : endTime) - this.startTimeMs) / 1000L;
            if (elapsedSeconds == 0L) return 0L;
            return this.bytesTransferred * 8L / 1000L / elapsedSeconds;
        }
    }
}
