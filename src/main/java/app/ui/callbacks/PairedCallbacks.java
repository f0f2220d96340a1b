/*
 * Ad listener that turns a load outcome into one of two callbacks: a failed load runs firstAction
 * and a successful load runs secondAction. Closed, clicked, impression and opened events do
 * nothing.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PairedCallbacks extends AdListener {

    public final Function0<Unit> firstAction;
    public final Function0<Unit> secondAction;

    public PairedCallbacks(Function0<Unit> firstAction, Function0<Unit> secondAction) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is not passed on, so firstAction cannot tell one failure from another.
        firstAction.invoke();
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdLoaded() {
        secondAction.invoke();
    }

    @Override
    public void onAdOpened() {
    }
}
