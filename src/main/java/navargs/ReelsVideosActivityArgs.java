package navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.views.players.video.reels.ReelsVideosViewEntry;

/**
 * Arguments of ReelsVideosActivity: the reels entry under "entryArg", required and non-null.
 */
public final class ReelsVideosActivityArgs implements NavArgs {

    private final ReelsVideosViewEntry entryArg;

    private ReelsVideosActivityArgs(ReelsVideosViewEntry entryArg) {
        this.entryArg = entryArg;
    }

    public static ReelsVideosActivityArgs fromBundle(Bundle bundle) {
        // Set before reading so the app's entry class can be unmarshalled from the bundle.
        bundle.setClassLoader(ReelsVideosActivityArgs.class.getClassLoader());
        if (!bundle.containsKey("entryArg")) {
            throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
        }
        ReelsVideosViewEntry entryArg = bundle.getParcelable("entryArg");
        if (entryArg == null) {
            throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
        }
        return new ReelsVideosActivityArgs(entryArg);
    }

    public ReelsVideosViewEntry getEntryArg() {
        return entryArg;
    }
}
