/*
 * Builds and sends one "/ping" request on each timer tick. It puts the elapsed time and any
 * non-empty entity parameters into a base map. It then picks which metric keys to request from the
 * request builder, using the flags of the main player adapter and of the ads adapter. After
 * sending, it logs the path and calls the owner's resetState.
 */
package analytics;

import app.playback3.PlayerAdapter;
import app.timer.AppUtils;
import app.timer.Log2;
import app.timer.RepeatingTimer;

import arrays.ArrayContainsUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class PingSender implements RepeatingTimer.TickListener {
    public final YouboraAnalytics owner;

    public PingSender(YouboraAnalytics owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick(long diffTime) {
        YouboraAnalytics youboraAnalytics = this.owner;
        youboraAnalytics.getClass();
        HashMap hashMap = new HashMap();
        // The elapsed time is stored as a decimal string, so a diffTime of 5000 becomes "5000".
        hashMap.put("diffTime", Long.toString(diffTime));
        RequestBuilder requestBuilder = youboraAnalytics.requestBuilder;
        requestBuilder.getClass();
        // When entityKeys yields null, buildParams receives a null key list instead of an empty
        // one.
        String[] strArr = (String[]) RequestBuilder.entityKeys.getValue();
        Map entities = requestBuilder.buildParams(null, true, strArr == null ? null : ArrayContainsUtil.toList(strArr));
        // An empty entity map adds no "entities" key at all, rather than a serialized empty map.
        if (!entities.isEmpty()) {
            hashMap.put("entities", AppUtils.serialize(entities));
        }
        LinkedList linkedList = new LinkedList();
        PlayerAdapter adapter = youboraAnalytics.adapter;
        if (adapter != null) {
            // A paused adapter asks only for pauseDuration and skips bitrate, throughput, fps and
            // adBitrate; playhead, buffer and seek keys are still checked below.
            if (adapter.flags.isPaused) {
                linkedList.add("pauseDuration");
            } else {
                linkedList.add("bitrate");
                linkedList.add("throughput");
                linkedList.add("fps");
                PlayerAdapter ads = youboraAnalytics.adsAdapter;
                if (ads != null && ads.flags.isStarted) {
                    linkedList.add("adBitrate");
                }
            }
            // playhead is requested only once the adapter reports joined, whether or not it is
            // paused.
            if (youboraAnalytics.adapter.flags.isJoined) {
                linkedList.add("playhead");
            }
            if (youboraAnalytics.adapter.flags.isBuffering) {
                linkedList.add("bufferDuration");
            }
            if (youboraAnalytics.adapter.flags.isSeeking) {
                linkedList.add("seekDuration");
            }
            youboraAnalytics.adapter.getClass();
        }
        PlayerAdapter adsAdapter = youboraAnalytics.adsAdapter;
        // The ad keys are chosen independently of the main adapter, so they are still requested
        // when adapter is null but adsAdapter is set.
        if (adsAdapter != null) {
            if (adsAdapter.flags.isStarted) {
                linkedList.add("adPlayhead");
                linkedList.add("adViewability");
                linkedList.add("adViewedDuration");
            }
            if (youboraAnalytics.adsAdapter.flags.isBuffering) {
                linkedList.add("adBufferDuration");
            }
            if (youboraAnalytics.adsAdapter.flags.isPaused) {
                linkedList.add("adPauseDuration");
            }
        }
        // The parameters are built and sent before resetState runs, so the values in this ping are
        // read before the owner's state is reset.
        Map params = requestBuilder.buildParams(hashMap, false, linkedList);
        youboraAnalytics.sendRequest("/ping", params);
        Log2.Companion logCompanion = Log2.Companion;
        Log2.Logger.log("/ping");
        youboraAnalytics.resetState();
        youboraAnalytics.session.getClass();
    }
}
