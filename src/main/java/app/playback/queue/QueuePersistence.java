/*
 * Multi-purpose holder whose meaning depends on a kind code and two untyped slots, owner and
 * queue, set by whichever constructor built it. The queue-saving methods treat owner as a
 * PlayerHost that also provides file storage, and queue as a PlaybackQueueManager. They write
 * versioned snapshots of queue properties and items into AtomicFiles and read them back. Other
 * methods treat owner as a Handler or a remote callback, and queue as an AuthLogger. Each method
 * casts the slots to the types it needs, so calling one on an instance built for another purpose
 * throws ClassCastException.
 */
package app.playback.queue;

import android.os.Handler;
import android.os.RemoteException;
import android.util.AtomicFile;

import app.playback.FileStorageProvider;
import app.playback.PlayerHost;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.cb2;
import com.google.android.gms.internal.ads.cd_2;
import com.google.android.gms.internal.ads.e6_2;
import com.google.android.gms.internal.ads.un0;
import com.google.android.gms.internal.firebase_auth_api.bf_2;
import com.google.android.gms.internal.firebase_auth_api.lg_2;
import com.google.android.gms.internal.firebase_auth_api.uf_2;

import ads.CoroutineJob;
import ads.MediaContent;
import logging.AuthLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

public final class QueuePersistence implements un0 {

    /**
     * The constructors set kind to 1, 2 or 5, or to any value through the three-argument form.
     */
    public final int kind;
    public final Object owner;
    public final Object queue;

    public QueuePersistence(UUID uuid, byte[] data) {
        kind = 1;
        this.owner = uuid;
        queue = data;
    }

    @Override
    public final void a_8(Object commit) {
        switch (this.kind) {
            case 3: {
                cb2 value = (cb2) commit;
                return;
            }
            default: {
                cb2 value = (cb2) commit;
                return;
            }
        }
    }


    public final void saveProperties() {
        File destinationFile;

        // Saving is skipped silently when the host has no storage directory or the directory
        // cannot be written.
        if ((destinationFile = (((FileStorageProvider) ((PlayerHost) owner)).getStorageDirectory())) != null && destinationFile.canWrite()) {
                // AtomicFile writes to a side file and swaps it in on finishWrite, so a crash
                // mid-write leaves the previous snapshot intact.
                final AtomicFile atomicFile = new AtomicFile(new File(destinationFile, "queue_properties"));
                FileOutputStream fos = null;
                try {
                    fos = atomicFile.startWrite();
                    final ObjectOutputStream os = new ObjectOutputStream(fos);
                    // Version marker 1 is what restoreProperties checks before reading further.
                    os.writeInt(1);
                    final PlaybackQueueManager pqm = (PlaybackQueueManager) this.queue;
                    // Holding the manager's lock makes index, repeat mode and shuffle mode one
                    // consistent snapshot even if another thread is changing them.
                    synchronized (pqm) {
                        os.writeInt(pqm.currentIndex);
                        os.writeInt(pqm.repeatMode);
                        os.writeInt(pqm.shuffleMode);
                    }
                    os.flush();
                    atomicFile.finishWrite(fos);
                    return;
                } catch (IOException ignored) {
                    // failWrite discards the partial file; the error is otherwise swallowed, and
                    // the old snapshot stays in place.
                    atomicFile.failWrite(fos);
                }
            }
        }

    public QueuePersistence(lg_2 service, AuthLogger logger) {
        kind = 5;
        // checkNotNull throws NullPointerException on null, so neither slot can be null for kind
        // 5.
        Preconditions.checkNotNull(service);
        owner = service;
        Preconditions.checkNotNull(logger);
        queue = logger;

    }

    public QueuePersistence(CoroutineJob job, cd_2 callback) {
        this.kind = 2;
        // getClass throws NullPointerException for a null job, rejecting it before anything is
        // stored.
        job.getClass();
        this.owner = job;
        this.queue = callback;
    }

    public final void restoreItems(File sessionDirectory) throws IOException, ClassNotFoundException {
        AtomicFile atomicFile = new AtomicFile(new File(sessionDirectory, "queue_items"));
        ObjectInputStream ois = null;
        try {
            // A missing or unreadable file raises IOException to the caller; only the close in
            // finally swallows errors.
            ois = new ObjectInputStream(atomicFile.openRead());
            int version = ois.readInt();
            // Any version other than 1 clears the queue and returns without reading the rest of
            // the stream.
            if (version != 1) {
                PlaybackQueueManager queueManager = (PlaybackQueueManager) this.queue;
                new IllegalStateException();
                queueManager.clearQueue();
                return;
            }
            ((PlaybackQueueManager) this.queue).restoreState(ois);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final void restoreProperties(File directory) throws IOException {
        AtomicFile atomicFile = new AtomicFile(new File(directory, "queue_properties"));
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(atomicFile.openRead());
            int version = ois.readInt();
            // After the version int, the stream is positioned at current index, repeat mode and
            // shuffle mode in the order saveProperties wrote them. A different version clears the
            // queue instead.
            if (version == 1) {
                ((PlaybackQueueManager) this.queue).restoreModes(ois);
            } else {
                PlaybackQueueManager queueManager = (PlaybackQueueManager) this.queue;
                new IllegalStateException();
                queueManager.clearQueue();
            }
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    public final void saveItems() {
        File destinationFile;
        if ((destinationFile = (((FileStorageProvider) ((PlayerHost) owner)).getStorageDirectory())) != null && destinationFile.canWrite()) {
                final AtomicFile atomicFile = new AtomicFile(new File(destinationFile, "queue_items"));
                FileOutputStream fos = null;
                try {
                    fos = atomicFile.startWrite();
                    final ObjectOutputStream os = new ObjectOutputStream(fos);
                    // Uses the same version marker and atomic write as saveProperties; the
                    // manager's saveState writes the item data, and a failure discards the partial
                    // file.
                    os.writeInt(1);
                    final PlaybackQueueManager pqm = (PlaybackQueueManager) this.queue;

                    pqm.saveState(os);

                    os.flush();
                    atomicFile.finishWrite(fos);
                    return;
                } catch (IOException ignored) {
                    atomicFile.failWrite(fos);
                }
            }
        }

    /**
     * owner must be a Handler; the runnable built from this holder and the builder runs on that
     * handler's thread.
     */
    public final void postTo(e6_2 builder) {
        ((Handler) this.owner).post(new MediaContent(this, builder, 1));
    }

    /**
     * A RemoteException from the callback is logged through the AuthLogger in queue and not
     * rethrown.
     */
    public final void sendFailure(bf_2 failure) {
        try {

            ((uf_2) this.owner).e(failure);
            return;
        } catch (RemoteException remoteException) {
            ((AuthLogger) this.queue).logError("RemoteException when sending failure result for mfa", remoteException);
            return;
        }
    }

    /**
     * Same handling as sendFailure, but delivers a Status.
     */
    public final void sendStatusFailure(Status status) {
        try {

            ((uf_2) this.owner).b(status);
            return;
        } catch (RemoteException remoteException) {
            ((AuthLogger) this.queue).logError("RemoteException when sending failure result.", remoteException);
            return;
        }
    }

    /**
     * Generic form for any kind; no null checks are made.
     */
    public QueuePersistence(int kind, Object owner, Object queue) {
        this.kind = kind;
        this.owner = owner;
        this.queue = queue;

    }
}
