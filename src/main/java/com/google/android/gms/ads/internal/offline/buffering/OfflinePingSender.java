/*
 * A WorkManager worker that asks a j00 service object to run d(). The j00 is created once in its
 * constructor through AdsServiceFactory with a new vx adapter creator. Unlike
 * OfflineNotificationPoster, it reads no input data. doWork reports success, or failure when a
 * RemoteException occurs.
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

public class OfflinePingSender extends Worker {
    public final j00 pinger;

    public OfflinePingSender(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        ServiceRegistry registry = UiTheme.instance.serviceRegistry;
        vx adapterCreator = new vx();
        // A null registry throws NullPointerException here, so the factory is never built.
        registry.getClass();
        this.pinger = (j00) new AdsServiceFactory(context, adapterCreator).create(context, false);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            // keeps the RemoteException handler reachable for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            // Any RemoteException from d() turns into a Failure result, which WorkManager does not
            // retry.
            this.pinger.d();
            return new ListenableWorker.Result.Success();
        } catch (RemoteException e) {
            return new ListenableWorker.Result.Failure();
        }
    }
}
