/*
 * Builds the ad managers, video controller, native view helpers, rewarded ad, ad overlays and
 * loader builders that callers request by passing in wrapped Android objects. Each method unwraps
 * its IObjectWrapper into a Context, Activity or FrameLayout. Six of the nine methods then pass
 * that context, with the adapter creator and the int, to ob0.c and read the result from what it
 * returns. The banner and interstitial paths first fill a bd0 builder with a context, an ad size
 * and an ad unit id. getAdOverlay instead reads an AdOverlayInfoParcel from the activity's launch
 * intent and picks a handler from its overlayType.
 */
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.a60;
import com.google.android.gms.internal.ads.a61;
import com.google.android.gms.internal.ads.bd0;
import com.google.android.gms.internal.ads.cd0;
import com.google.android.gms.internal.ads.iw1;
import com.google.android.gms.internal.ads.j00;
import com.google.android.gms.internal.ads.jd1;
import com.google.android.gms.internal.ads.ob0;
import com.google.android.gms.internal.ads.pc0;
import com.google.android.gms.internal.ads.pq0;
import com.google.android.gms.internal.ads.pr_2;
import com.google.android.gms.internal.ads.r51;
import com.google.android.gms.internal.ads.s00;
import com.google.android.gms.internal.ads.t51;
import com.google.android.gms.internal.ads.u40;
import com.google.android.gms.internal.ads.wd0;
import com.google.android.gms.internal.ads.x51;
import com.google.android.gms.internal.ads.yx;
import com.google.android.gms.internal.ads.z01;

import manager.SearchAdManager;

import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

import remote.AdLoaderBuilder;
import remote.AdManagerCreator;
import remote.AdSizeParcel;
import remote.ConnectivityHelper;
import remote.VideoController;

import adoverlay.BackgroundOverlayHandler;
import adoverlay.DefaultOverlayHandler;
import adoverlay.ExpandedOverlayHandler;
import adoverlay.InterstitialOverlayHandler;
import adoverlay.PlainOverlayHandler;
import adoverlay.RemoteOverlayHandler;

import nativeads.NativeAdViewDelegateImpl;

public class ClientApi extends AdManagerCreator {
    @Override
    public final ConnectivityHelper createBannerAdManager(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, String adUnitId, yx adapterCreator, int i) {
        // The cast requires the wrapper to hold a Context; anything else throws ClassCastException
        // before ob0.c is reached.
        Context context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        // The builder comes from W() on the ob0.c result, whereas the interstitial path wraps a
        // new bd0 around that result's c field.
        bd0 builder = ob0.c(context, adapterCreator, i).W();
        // getClass() calls reject null arguments
        context.getClass();
        builder.b = context;
        adSizeParcel.getClass();
        builder.d = adSizeParcel;
        adUnitId.getClass();
        builder.c = adUnitId;
        // The returned object is read through a().d.k() on the filled builder and cast to a61,
        // which the return then treats as a ConnectivityHelper.
        return (a61) builder.a().d.k();
    }

    @Override
    public final ConnectivityHelper createInterstitialAdManager(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, String adUnitId, yx adapterCreator, int i) {
        Context context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        pc0 component = ob0.c(context, adapterCreator, i).c;
        bd0 builder = new bd0(component);
        // getClass() calls reject null arguments
        context.getClass();
        builder.b = context;
        adSizeParcel.getClass();
        builder.d = adSizeParcel;
        adUnitId.getClass();
        builder.c = adUnitId;
        // Each builder value is handed to iw1.h with its expected class before being read back, in
        // the order context, ad unit id, size.
        iw1.h(Context.class, builder.b);
        iw1.h(String.class, builder.c);
        iw1.h(AdSizeParcel.class, builder.d);
        Context builderContext = builder.b;
        String builderAdUnitId = builder.c;
        AdSizeParcel builderAdSize = builder.d;
        // cd0 takes the ad unit id before the size, while t51 below takes the size before the id.
        cd0 managerComponent = new cd0(component, builderContext, builderAdUnitId, builderAdSize);
        jd1 adLoader = (jd1) managerComponent.d.k();
        x51 adListener = (x51) managerComponent.a.k();
        // The version info comes from component.b.a and goes through iw1.g before t51 receives it.
        a60 versionInfo = (a60) component.b.a;
        iw1.g(versionInfo);
        // t51 is constructed directly from the unpacked builder values and the two objects read
        // from cd0, without calling a() on the builder.
        return new t51(builderContext, builderAdSize, builderAdUnitId, adLoader, adListener, versionInfo);
    }

    @Override
    public final VideoController createVideoController(IObjectWrapper iObjectWrapper, int i) {
        // Unlike the other ob0.c lookups, this one passes null as the adapter creator.
        return (wd0) ob0.c((Context) ObjectWrapper.unwrap(iObjectWrapper), null, i).H.k();
    }

    @Override
    public final u40 createNativeAdViewDelegate(IObjectWrapper iObjectWrapper, yx adapterCreator, int i) {
        return (NativeAdViewDelegateImpl) ob0.c((Context) ObjectWrapper.unwrap(iObjectWrapper), adapterCreator, i).Q.k();
    }

    @Override
    public final j00 createRewardedVideoAd(IObjectWrapper iObjectWrapper, yx adapterCreator, int i) {
        return (z01) ob0.c((Context) ObjectWrapper.unwrap(iObjectWrapper), adapterCreator, i).S.k();
    }

    @Override
    public final s00 getAdOverlay(IObjectWrapper iObjectWrapper) {
        Activity activity = (Activity) ObjectWrapper.unwrap(iObjectWrapper);
        Intent intent = activity.getIntent();
        AdOverlayInfoParcel adOverlayInfoParcel = null;
        try {
            // The same key names both the bundle extra and the parcelable inside it. With no such
            // extra, getBundleExtra returns null and the next line throws NullPointerException,
            // which the catch absorbs.
            Bundle bundleExtra = intent.getBundleExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo");
            // The bundle needs this class loader to rebuild AdOverlayInfoParcel; without it,
            // getParcelable may not find the class.
            bundleExtra.setClassLoader(AdOverlayInfoParcel.class.getClassLoader());
            adOverlayInfoParcel = (AdOverlayInfoParcel) bundleExtra.getParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo");
        } catch (Exception ignored) {
            // a missing or unreadable extra falls back to the default handler
        }
        if (adOverlayInfoParcel == null) {
            return new DefaultOverlayHandler(activity);
        } else {
            // choose the handler by the overlay type stored in the parcel
            int p = adOverlayInfoParcel.overlayType;
            // The mapping is 1 Background, 2 Expanded, 3 Interstitial, 4 Remote, 5 Plain, and any
            // other value Default, and only the Remote handler receives the parcel. For example, a
            // parcel with overlayType 5 yields a PlainOverlayHandler, while 0 fails all five tests
            // and yields a Default handler.
            return p != 1 ? p != 2 ? p != 3 ? p != 4 ? p != 5 ? new DefaultOverlayHandler(activity) : new PlainOverlayHandler(activity) : new RemoteOverlayHandler(activity, adOverlayInfoParcel) : new InterstitialOverlayHandler(activity) : new ExpandedOverlayHandler(activity) : new BackgroundOverlayHandler(activity);
        }
    }

    @Override
    public final ConnectivityHelper createSearchAdManager(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, String adUnitId, int i) {
        Context context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        // No ob0.c component is used here. The int is wrapped in a new a60 together with false,
        // and the size and ad unit id pass through without null checks.
        return new SearchAdManager(context, adSizeParcel, adUnitId, new a60(i, false));
    }

    @Override
    public final pr_2 createNativeAdViewHolder(IObjectWrapper firstFrameWrapper, IObjectWrapper secondFrameWrapper) {
        // Both wrappers must hold FrameLayouts, and they reach pq0 in argument order.
        return new pq0((FrameLayout) ObjectWrapper.unwrap(firstFrameWrapper), (FrameLayout) ObjectWrapper.unwrap(secondFrameWrapper));
    }

    @Override
    public final AdLoaderBuilder createAdLoaderBuilder(IObjectWrapper iObjectWrapper, String adUnitId, yx adapterCreator, int i) {
        Context context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        pc0 component = ob0.c(context, adapterCreator, i);
        // Unlike the interstitial path, the whole ob0.c result is passed on, and the ad unit id is
        // not null-checked.
        return new r51(component, context, adUnitId);
    }
}
