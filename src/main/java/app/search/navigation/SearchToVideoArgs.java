/*
 * Navigation directions from the search fragment to the video player activity, carrying a
 * VideoPlayerViewEntry.Video2 under the key entryArg. The constructor puts the entry in the
 * arguments map. getArguments copies it into a Bundle as a Parcelable or a Serializable, according
 * to which of them VideoPlayerViewEntry implements. getActionId names the action, and equality and
 * hashing depend only on the stored entry and that fixed action id.
 */
package app.search.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class SearchToVideoArgs implements NavDirections {
    /**
     * Always contains entryArg after construction, even when the passed entry is null.
     */
    public final HashMap arguments;

    public SearchToVideoArgs(VideoPlayerViewEntry.Video2 video2) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("entryArg", video2);
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_SearchFragment_to_videoPlayerActivity;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            // The value is read back as the wider VideoPlayerViewEntry type, so the type checks
            // below test that class rather than Video2.
            VideoPlayerViewEntry videoPlayerViewEntry = (VideoPlayerViewEntry) this.arguments.get("entryArg");
            // A null entry goes to putParcelable, since casting null succeeds, leaving entryArg
            // present with a null value.
            if (Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) || videoPlayerViewEntry == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(videoPlayerViewEntry));
            } else if (Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(videoPlayerViewEntry));
            } else {
                throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public VideoPlayerViewEntry getEntry() {
        return (VideoPlayerViewEntry) this.arguments.get("entryArg");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchToVideoArgs searchToVideoArgs = (SearchToVideoArgs) obj;
        if (this.arguments.containsKey("entryArg") != searchToVideoArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        return getEntry() == null ? searchToVideoArgs.getEntry() == null : getEntry().equals(searchToVideoArgs.getEntry());
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With a null entry this is (0 + 31) * 31 = 961, then the action id is added.
        return (((getEntry() != null ? getEntry().hashCode() : 0) + 31) * 31) + R.id.action_SearchFragment_to_videoPlayerActivity;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ActionSearchFragmentToVideoPlayerActivity(actionId=2131296352){entryArg=" + getEntry() + "}";
    }
}
