/*
 * Holds the settings for one analytics session as public fields. These cover content and app
 * descriptors, boxed flags and numbers, and several Bundles for ad, adapter, session, event and
 * extra data. It also fixes defaults for CDN lookup, the feature toggles and the ping period. The
 * boxed Boolean and Double fields start as null, so reading them as primitives without a null
 * check throws NullPointerException.
 */
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public final class Options {
    public String appName = "nicetest";
    public String contentTitle;
    public String contentId;
    public String programId;
    public String pluginVersion;
    public String operatorName;
    public String deviceId;
    public String host;
    public final String tokenType = "Bearer";
    public String token;
    public String language;
    public Boolean isDebug;
    public Double sampleRate;
    public String contentType;
    public String section;
    public String userId;
    public String channel;
    public String contentSubtitle;
    public String contentPackage;
    public String contentGenre;
    public String mediaType;
    public String adProvider;
    public String adSource;
    public String appDescription;
    public String appVersion;
    public boolean isInEntry;
    public Double playhead;
    /**
     * Java serialization skips transient fields, so these four bundles are left out while
     * extraBundle below is kept.
     */
    public final transient Bundle adBundle = new Bundle();
    public final transient Bundle adapterBundle = new Bundle();

    public final transient Bundle sessionBundle = new Bundle();

    public final transient Bundle eventBundle = new Bundle();
    public final Bundle extraBundle = new Bundle();

    public final ArrayList<String> extraList = new ArrayList<String>();

    public final String cdnHost = "a-fds.youborafds01.com";
    public final String cdnForwardHeader = "x-cdn-forward";

    public final boolean enableAds = true;
    public final boolean enableSeek = true;
    public final boolean enablePause = true;
    public final boolean enableBuffer = true;
    public final int pingTimeSeconds = 60;

    public final ArrayList<String> excludedList = new ArrayList<String>();
    /**
     * A mutable list seeded with nine CDN names in this order; each entry is kept exactly as
     * written, so callers compare against these exact strings.
     */
    public final ArrayList<String> cdnList = new ArrayList<String>(Arrays.asList("Akamai", "Cloudfront", "Level3", "Fastly", "Highwindws", "Telefonica", "Amazon", "Edgecast", "NosOtt"));
}
