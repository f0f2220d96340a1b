/*
 * Source-retained annotation listing the quality names; DownloadMetadata's default flavor "HQ" is
 * the first.
 */
package media.playback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface QualityLevels {

    public static final String qualities[] = {
        "HQ", "LWHQ", "LW", "SLW"
    };

}
