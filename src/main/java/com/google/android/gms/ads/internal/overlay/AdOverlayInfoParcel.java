/*
 * Holds the settings for one ad overlay as a safe-parcelable that can cross process boundaries.
 * Each fixed-type constructor sets overlayType to a value from 1 to 5 and nulls the fields that
 * kind leaves unused. The IBinder constructor rebuilds its listener objects by unwrapping
 * IObjectWrapper binders. writeToParcel does the reverse, wrapping those same fields in
 * ObjectWrapper binders and writing every field under a numbered id. ClientApi.getAdOverlay reads
 * overlayType to choose a handler. All fields are final, so an instance never changes after
 * construction.
 */
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import serialization.ViewModelResolver;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.internal.ads.a60;
import com.google.android.gms.internal.ads.ca0;
import com.google.android.gms.internal.ads.ei1;
import com.google.android.gms.internal.ads.ex0;
import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.go_2;
import com.google.android.gms.internal.ads.kt_2;
import com.google.android.gms.internal.ads.kv0;
import com.google.android.gms.internal.ads.mt_2;
import com.google.android.gms.internal.ads.r01;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.ro_2;
import com.google.android.gms.internal.ads.sk0;
import com.google.android.gms.internal.ads.vn0;

import manager.AdRequestParcel;

import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

import adoverlay.AdOverlayConfigurationImpl;
import adoverlay.AdOverlayInfoParcelCreator;
import adoverlay.OverlayCallbackImpl;
import adoverlay.OverlayTypeImpl;

import remote.ColorDefaults;
import remote.OverlayListener;

import storage.AdStorageImpl;

import safeparcel.AbstractSafeParcelable;

public final class AdOverlayInfoParcel extends AbstractSafeParcelable implements ReflectedParcelable {
    /**
     * Android's Parcelable contract looks up this public static CREATOR field by name to rebuild
     * instances.
     */
    public static final Parcelable.Creator<AdOverlayInfoParcel> CREATOR = new AdOverlayInfoParcelCreator();
    /**
     * Written as a Parcelable under id 2 rather than as a binder. Only the IBinder constructor and
     * the type-4 constructor set it.
     */
    public final AdOverlayConfigurationImpl adClickListener;
    public final OverlayListener overlayListener;
    public final OverlayCallbackImpl adOverlayListener;
    /**
     * Every constructor sets this from its argument, so it is present for every overlay type.
     */
    public final ca0 adLoadListenerImpl;
    public final kt_2 adLoadListener;
    public final mt_2 requestId;
    public final String url;
    public final boolean contentUrl;
    public final String overlayCallback;
    public final OverlayTypeImpl debugMessage;
    /**
     * Written as id 11. Constructors that do not take it as an argument set it to 1, 14 or -1.
     */
    public final int adUnitId;
    /**
     * Written as id 12. The fixed-type constructors set 1, 2, 3, 4 or 5, and ClientApi maps any
     * other value to its default handler.
     */
    public final int overlayType;
    public final String storageId;
    /**
     * Every constructor sets this, and it is written as a Parcelable under id 14.
     */
    public final a60 appId;
    public final String configuration;
    public final AdRequestParcel requestParcel;
    public final String adRequest;
    public final String uniqueId;
    public final r01 adSize;
    public final kv0 gmsgDelegate;
    public final ei1 renderer;
    public final AdStorageImpl adStorage;
    public final String webviewId;
    public final sk0 adBlockerData;
    public final vn0 callbackDelegate;

    /**
     * The argument order follows the field ids in writeToParcel, except that adLoadListenerBinder
     * (id 18) and adRequest (id 19) come after requestParcel. Plain objects such as
     * adClickListener, appId and requestParcel arrive directly, while listeners arrive as
     * IBinders.
     */
    public AdOverlayInfoParcel(AdOverlayConfigurationImpl adClickListener, IBinder overlayListenerBinder,
            IBinder adOverlayListenerBinder, IBinder adLoadListenerImplBinder, IBinder requestIdBinder, String url,
            boolean contentUrl, String overlayCallback, IBinder debugMessageBinder, int adUnitId, int overlayType,
            String storageId, a60 appId, String configuration, AdRequestParcel requestParcel,
            IBinder adLoadListenerBinder, String adRequest, IBinder adSizeBinder, IBinder gmsgDelegateBinder,
            IBinder rendererBinder, IBinder adStorageBinder, String uniqueId, String webviewId,
            IBinder adBlockerDataBinder, IBinder callbackDelegateBinder) {
        this.adClickListener = adClickListener;
        // Each binder is turned into an IObjectWrapper, unwrapped and cast. A binder holding an
        // object of another type throws ClassCastException.
        this.overlayListener = (OverlayListener) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(overlayListenerBinder));
        this.adOverlayListener = (OverlayCallbackImpl) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(adOverlayListenerBinder));
        this.adLoadListenerImpl = (ca0) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(adLoadListenerImplBinder));
        this.adLoadListener = (kt_2) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(adLoadListenerBinder));
        this.requestId = (mt_2) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(requestIdBinder));
        this.url = url;
        this.contentUrl = contentUrl;
        this.overlayCallback = overlayCallback;
        this.debugMessage = (OverlayTypeImpl) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(debugMessageBinder));
        this.adUnitId = adUnitId;
        this.overlayType = overlayType;
        this.storageId = storageId;
        this.appId = appId;
        this.configuration = configuration;
        this.requestParcel = requestParcel;
        this.adRequest = adRequest;
        this.uniqueId = uniqueId;
        this.adSize = (r01) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(adSizeBinder));
        this.gmsgDelegate = (kv0) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(gmsgDelegateBinder));
        this.renderer = (ei1) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(rendererBinder));
        this.adStorage = (AdStorageImpl) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(adStorageBinder));
        this.webviewId = webviewId;
        this.adBlockerData = (sk0) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(adBlockerDataBinder));
        this.callbackDelegate = (vn0) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(callbackDelegateBinder));
    }

    /**
     * Builds a type-1 overlay with contentUrl false. Of the overlay-specific strings it keeps
     * configuration and webviewId, and url and overlayCallback depending on the setting below.
     */
    public AdOverlayInfoParcel(ro0 adOverlayListener, ca0 adLoadListenerImpl, int adUnitId, a60 appId, String configuration,
            AdRequestParcel requestParcel, String url, String overlayCallback, String webviewId, sk0 adBlockerData) {
        this.adClickListener = null;
        this.overlayListener = null;
        this.adOverlayListener = adOverlayListener;
        this.adLoadListenerImpl = adLoadListenerImpl;
        this.adLoadListener = null;
        this.requestId = null;
        this.contentUrl = false;
        go_2 flag = ro_2.w0;
        // while this flag is on, url and overlayCallback are withheld
        if ((Boolean) ColorDefaults.instance.settings.get(flag)) {
            this.url = null;
            this.overlayCallback = null;
        } else {
            this.url = url;
            this.overlayCallback = overlayCallback;
        }
        this.debugMessage = null;
        this.adUnitId = adUnitId;
        this.overlayType = 1;
        this.storageId = null;
        this.appId = appId;
        this.configuration = configuration;
        this.requestParcel = requestParcel;
        this.adRequest = null;
        this.uniqueId = null;
        this.adSize = null;
        this.gmsgDelegate = null;
        this.renderer = null;
        this.adStorage = null;
        this.webviewId = webviewId;
        this.adBlockerData = adBlockerData;
        this.callbackDelegate = null;
    }

    /**
     * Builds the most minimal type-1 overlay: besides the listener, load listener and appId, only
     * adUnitId (1) is set, and every other field is null or false.
     */
    public AdOverlayInfoParcel(ex0 adOverlayListener, ca0 adLoadListenerImpl, a60 appId) {
        this.adOverlayListener = adOverlayListener;
        this.adLoadListenerImpl = adLoadListenerImpl;
        this.adUnitId = 1;
        this.appId = appId;
        this.adClickListener = null;
        this.overlayListener = null;
        this.adLoadListener = null;
        this.requestId = null;
        this.url = null;
        this.contentUrl = false;
        this.overlayCallback = null;
        this.debugMessage = null;
        this.overlayType = 1;
        this.storageId = null;
        this.configuration = null;
        this.requestParcel = null;
        this.adRequest = null;
        this.uniqueId = null;
        this.adSize = null;
        this.gmsgDelegate = null;
        this.renderer = null;
        this.adStorage = null;
        this.webviewId = null;
        this.adBlockerData = null;
        this.callbackDelegate = null;
    }

    /**
     * Builds a type-5 overlay with adUnitId 14. It is the only fixed-type constructor that fills
     * adStorage, adSize, gmsgDelegate, renderer, adRequest and uniqueId. ClientApi maps type 5 to
     * PlainOverlayHandler.
     */
    public AdOverlayInfoParcel(ca0 adLoadListenerImpl, a60 appId, AdStorageImpl adStorage, r01 adSize, kv0 gmsgDelegate,
            ei1 renderer, String adRequest, String uniqueId) {
        this.adClickListener = null;
        this.overlayListener = null;
        this.adOverlayListener = null;
        this.adLoadListenerImpl = adLoadListenerImpl;
        this.adLoadListener = null;
        this.requestId = null;
        this.url = null;
        this.contentUrl = false;
        this.overlayCallback = null;
        this.debugMessage = null;
        this.adUnitId = 14;
        this.overlayType = 5;
        this.storageId = null;
        this.appId = appId;
        this.configuration = null;
        this.requestParcel = null;
        this.adRequest = adRequest;
        this.uniqueId = uniqueId;
        this.adSize = adSize;
        this.gmsgDelegate = gmsgDelegate;
        this.renderer = renderer;
        this.adStorage = adStorage;
        this.webviewId = null;
        this.adBlockerData = null;
        this.callbackDelegate = null;
    }

    /**
     * Builds a type-2 overlay that takes contentUrl and adUnitId from the caller and leaves all
     * strings null. ClientApi maps type 2 to ExpandedOverlayHandler.
     */
    public AdOverlayInfoParcel(OverlayListener overlayListener, OverlayCallbackImpl adOverlayListener, OverlayTypeImpl debugMessage,
            ca0 adLoadListenerImpl, boolean contentUrl, int adUnitId, a60 appId, vn0 callbackDelegate) {
        this.adClickListener = null;
        this.overlayListener = overlayListener;
        this.adOverlayListener = adOverlayListener;
        this.adLoadListenerImpl = adLoadListenerImpl;
        this.adLoadListener = null;
        this.requestId = null;
        this.url = null;
        this.contentUrl = contentUrl;
        this.overlayCallback = null;
        this.debugMessage = debugMessage;
        this.adUnitId = adUnitId;
        this.overlayType = 2;
        this.storageId = null;
        this.appId = appId;
        this.configuration = null;
        this.requestParcel = null;
        this.adRequest = null;
        this.uniqueId = null;
        this.adSize = null;
        this.gmsgDelegate = null;
        this.renderer = null;
        this.adStorage = null;
        this.webviewId = null;
        this.adBlockerData = null;
        this.callbackDelegate = callbackDelegate;
    }

    /**
     * One of two type-3 constructors; this one stores storageId and leaves url and overlayCallback
     * null. Both type-3 forms reach InterstitialOverlayHandler in ClientApi.
     */
    public AdOverlayInfoParcel(OverlayListener overlayListener, ga0 adOverlayListener, kt_2 adLoadListener, mt_2 requestId,
            OverlayTypeImpl debugMessage, ca0 adLoadListenerImpl, boolean contentUrl, int adUnitId, String storageId,
            a60 appId, vn0 callbackDelegate) {
        this.adClickListener = null;
        this.overlayListener = overlayListener;
        this.adOverlayListener = adOverlayListener;
        this.adLoadListenerImpl = adLoadListenerImpl;
        this.adLoadListener = adLoadListener;
        this.requestId = requestId;
        this.url = null;
        this.contentUrl = contentUrl;
        this.overlayCallback = null;
        this.debugMessage = debugMessage;
        this.adUnitId = adUnitId;
        this.overlayType = 3;
        this.storageId = storageId;
        this.appId = appId;
        this.configuration = null;
        this.requestParcel = null;
        this.adRequest = null;
        this.uniqueId = null;
        this.adSize = null;
        this.gmsgDelegate = null;
        this.renderer = null;
        this.adStorage = null;
        this.webviewId = null;
        this.adBlockerData = null;
        this.callbackDelegate = callbackDelegate;
    }

    /**
     * The type-3 form that stores url and overlayCallback instead of storageId. The parameters
     * list overlayCallback before url, and since both are Strings, swapped arguments still
     * compile.
     */
    public AdOverlayInfoParcel(OverlayListener overlayListener, ga0 adOverlayListener, kt_2 adLoadListener, mt_2 requestId,
            OverlayTypeImpl debugMessage, ca0 adLoadListenerImpl, boolean contentUrl, int adUnitId, String overlayCallback,
            String url, a60 appId, vn0 callbackDelegate) {
        this.adClickListener = null;
        this.overlayListener = overlayListener;
        this.adOverlayListener = adOverlayListener;
        this.adLoadListenerImpl = adLoadListenerImpl;
        this.adLoadListener = adLoadListener;
        this.requestId = requestId;
        this.url = url;
        this.contentUrl = contentUrl;
        this.overlayCallback = overlayCallback;
        this.debugMessage = debugMessage;
        this.adUnitId = adUnitId;
        this.overlayType = 3;
        this.storageId = null;
        this.appId = appId;
        this.configuration = null;
        this.requestParcel = null;
        this.adRequest = null;
        this.uniqueId = null;
        this.adSize = null;
        this.gmsgDelegate = null;
        this.renderer = null;
        this.adStorage = null;
        this.webviewId = null;
        this.adBlockerData = null;
        this.callbackDelegate = callbackDelegate;
    }

    /**
     * Builds a type-4 overlay with adUnitId -1, and is the only fixed-type constructor that sets
     * adClickListener. ClientApi hands type-4 parcels to RemoteOverlayHandler along with the
     * parcel itself.
     */
    public AdOverlayInfoParcel(AdOverlayConfigurationImpl adClickListener, OverlayListener overlayListener,
            OverlayCallbackImpl adOverlayListener, OverlayTypeImpl debugMessage, a60 appId, ca0 adLoadListenerImpl,
            vn0 callbackDelegate) {
        this.adClickListener = adClickListener;
        this.overlayListener = overlayListener;
        this.adOverlayListener = adOverlayListener;
        this.adLoadListenerImpl = adLoadListenerImpl;
        this.adLoadListener = null;
        this.requestId = null;
        this.url = null;
        this.contentUrl = false;
        this.overlayCallback = null;
        this.debugMessage = debugMessage;
        this.adUnitId = -1;
        this.overlayType = 4;
        this.storageId = null;
        this.appId = appId;
        this.configuration = null;
        this.requestParcel = null;
        this.adRequest = null;
        this.uniqueId = null;
        this.adSize = null;
        this.gmsgDelegate = null;
        this.renderer = null;
        this.adStorage = null;
        this.webviewId = null;
        this.adBlockerData = null;
        this.callbackDelegate = callbackDelegate;
    }

    /**
     * The numeric ids are the parcel's layout, so changing one moves a value to a different slot.
     * No value is written under id 15.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the id of the object header
        int header = ViewModelResolver.beginObject(20293, parcel);
        ViewModelResolver.writeParcelable(parcel, 2, this.adClickListener, flags);
        // Even a null field is wrapped in a new ObjectWrapper and written as a binder.
        ViewModelResolver.writeBinder(parcel, 3, new ObjectWrapper<>(this.overlayListener));
        ViewModelResolver.writeBinder(parcel, 4, new ObjectWrapper<>(this.adOverlayListener));
        ViewModelResolver.writeBinder(parcel, 5, new ObjectWrapper<>(this.adLoadListenerImpl));
        ViewModelResolver.writeBinder(parcel, 6, new ObjectWrapper<>(this.requestId));
        ViewModelResolver.writeString(parcel, 7, this.url);
        ViewModelResolver.writeBoolean(parcel, 8, this.contentUrl);
        ViewModelResolver.writeString(parcel, 9, this.overlayCallback);
        ViewModelResolver.writeBinder(parcel, 10, new ObjectWrapper<>(this.debugMessage));
        ViewModelResolver.writeInt(parcel, 11, this.adUnitId);
        ViewModelResolver.writeInt(parcel, 12, this.overlayType);
        ViewModelResolver.writeString(parcel, 13, this.storageId);
        ViewModelResolver.writeParcelable(parcel, 14, this.appId, flags);
        ViewModelResolver.writeString(parcel, 16, this.configuration);
        ViewModelResolver.writeParcelable(parcel, 17, this.requestParcel, flags);
        ViewModelResolver.writeBinder(parcel, 18, new ObjectWrapper<>(this.adLoadListener));
        ViewModelResolver.writeString(parcel, 19, this.adRequest);
        ViewModelResolver.writeBinder(parcel, 20, new ObjectWrapper<>(this.adSize));
        ViewModelResolver.writeBinder(parcel, 21, new ObjectWrapper<>(this.gmsgDelegate));
        ViewModelResolver.writeBinder(parcel, 22, new ObjectWrapper<>(this.renderer));
        ViewModelResolver.writeBinder(parcel, 23, new ObjectWrapper<>(this.adStorage));
        ViewModelResolver.writeString(parcel, 24, this.uniqueId);
        ViewModelResolver.writeString(parcel, 25, this.webviewId);
        ViewModelResolver.writeBinder(parcel, 26, new ObjectWrapper<>(this.adBlockerData));
        ViewModelResolver.writeBinder(parcel, 27, new ObjectWrapper<>(this.callbackDelegate));
        // Must be the last call, after every field has been written, since it closes the object
        // opened by beginObject.
        ViewModelResolver.finishObject(header, parcel);
    }
}
