package animation2;

import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieAnimationView;

import graphics.HexColorFilter;

import r4.c_2;
import r4.o_2;

import w4.e_2;

public final class LottieColorHelper {

    public static void applyColorFilter(LottieAnimationView view) {
        final c_2 colorFilter = new c_2(new HexColorFilter("#000000", 7)); // Black color
        ColorFilter filter = o_2.B;
        // The "**" key path matches every layer, so the value is applied across the whole
        // animation.
        view.g.a(new e_2("**"), filter, colorFilter);
    }
}
