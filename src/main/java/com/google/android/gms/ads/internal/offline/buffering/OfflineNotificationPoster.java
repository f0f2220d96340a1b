/*
 * A WorkManager worker that forwards a uri and a gws_query_id from its input data to a j00 service
 * object. The j00 is created once in the constructor through AdsServiceFactory with a new vx
 * adapter creator. doWork passes the application context, wrapped in an ObjectWrapper, together
 * with both strings to B2. It reports success, or failure when a RemoteException occurs.
 */
package com.google.android.gms.ads.internal.offline.buffering;

import android.content.Context;
import android.os.RemoteException;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.internal.ads.j00;
import com.google.android.gms.internal.ads.vx;

import remote.AdsServiceFactory;
import remote.ServiceRegistry;
import remote.UiTheme;

import wrapper.ObjectWrapper;

public class OfflineNotificationPoster extends Worker {
    public final j00 notifier;

    public OfflineNotificationPoster(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        // Only getClass() is called on the registry, so a null registry throws
        // NullPointerException here and the factory is never built.
        ServiceRegistry registry = UiTheme.instance.serviceRegistry;
        vx adapterCreator = new vx();
        registry.getClass();
        // The create result is cast to j00, so any other type throws ClassCastException while the
        // worker is being constructed.
        this.notifier = (j00) new AdsServiceFactory(context, adapterCreator).create(context, false);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // Data.getString returns null for a missing key, so absent input reaches B2 as null rather
        // than failing the work.
        String uri = getInputData().getString("uri");
        String gwsQueryId = getInputData().getString("gws_query_id");
        try {
            // keeps the RemoteException handler reachable for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            this.notifier.B2(new ObjectWrapper<>(getApplicationContext()), uri, gwsQueryId);
            return new ListenableWorker.Result.Success();
        } catch (RemoteException e) {
            // Returning Failure ends this work request; WorkManager does not retry a failed
            // result.
            return new ListenableWorker.Result.Failure();
        }
    }
}
