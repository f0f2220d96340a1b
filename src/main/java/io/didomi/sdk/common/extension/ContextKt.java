/*
 * Reads the device's global animator duration scale setting and returns 1.0 when that setting is
 * missing or not a valid float.
 */
package io.didomi.sdk.common.extension;

import android.content.Context;
import android.provider.Settings;

import x.z.c.j;

public final class ContextKt {
	public static final float animationScale(Context context) {
		j.e(context, "$this$animationScale");
		return Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F);
	}
}
