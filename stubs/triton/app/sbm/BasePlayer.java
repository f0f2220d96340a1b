// Stand-in for the Triton Digital mobile SDK's player base class (not served here), under the name
// the app's code gives it. It holds the player's state and calls its listeners back on each change.
// States: 200 completed, 201 connecting, 202 error, 203 playing, 204 released, 205 stopped,
// 206 paused.
package app.sbm;

import android.content.Context;
import android.os.Bundle;

public abstract class BasePlayer {

    /** State changes. */
    public interface PlayerStateListener {
        void onPlayerStateChanged(BasePlayer player, int state);
    }

    /** Info and warning events: an info code and its value. */
    public interface PlayerErrorListener {
        void onPlayerStatus(BasePlayer player, int info, int extra);
    }

    /** Cue points received from the stream. */
    public interface PlayerCueListener {
        void onCueReceived(BasePlayer player, Bundle cue);
    }

    /** Stream metadata. */
    public interface PlayerEventListener {
        void onPlayerMetadata(BasePlayer player, Bundle metadata);
    }

    protected final Context context;
    protected final Bundle settings;

    public PlayerStateListener stateListener;
    public PlayerErrorListener errorListener;
    public PlayerCueListener cueListener;
    public PlayerEventListener eventListener;

    private int state = 205;

    protected BasePlayer(Context context, Bundle settings) {
        this.context = context;
        this.settings = settings;
    }

    public int getState() {
        return state;
    }

    protected void notifyState(int newState) {
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.onPlayerStateChanged(this, newState);
    }

    protected void notifyInfo(int info, int extra) {
        if (errorListener != null) errorListener.onPlayerStatus(this, info, extra);
    }
}
