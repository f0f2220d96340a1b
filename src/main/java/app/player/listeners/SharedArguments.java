/*
 * Holds one static, non-final Bundle that any code in the process can read or replace.
 */
package app.player.listeners;

import android.os.Bundle;

public final class SharedArguments {
    public static Bundle sharedBundle = new Bundle();
}
