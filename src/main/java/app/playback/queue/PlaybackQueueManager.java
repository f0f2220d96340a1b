/*
 * Maintains a playback queue as an ordered list of 64-bit keys, each packing a provider id and an
 * item index, over a set of PlaybackQueue providers that supply the media items. One handleMessage
 * serves three handlers: queueHandler on a background HandlerThread for edits and saves,
 * callbackHandler for MSG_LOAD_PROVIDER, and listenerHandler for listener events. Order,
 * providers, currentIndex and the item caches are shared state guarded by synchronizing on the
 * manager. A new provider goes enqueueProvider, then addProvider and provider.prepare, then
 * onProviderPrepared, then loadProvider, which splices its keys into the order. Saved state comes
 * back through restoreFromStorage and restoreProviders, which open readyCondition once every
 * restored provider has been prepared or has failed.
 */
package app.playback.queue;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.util.Pair;
import android.util.SparseArray;

import androidx.appcompat.widget.m_2;
import androidx.navigation.fragment.b_2;

import assets.AssetLoader;
import database.PlaybackDatabaseHelper;
import media.playback.EmptyQueueException;
import media.playback.MediaItem;
import media.playback.PlaybackException;
import media.playback.PlaybackPositionSource;
import media.playback.PlaybackRuntimeException;
import media.playback.QualityLevels;
import ordering.QueueOrder;
import player.AbstractPlayerHost;
import app.playback.AppContext;
import app.playback.PlayerHost;
import playlist.Cue;
import playlist.PlaylistHost;
import settings.PreferenceHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements Handler.Callback so all three handlers dispatch into handleMessage, and ThreadFactory
 * so the executor's threads are created by newThread.
 */
public final class PlaybackQueueManager implements
        Handler.Callback, PlayerHost.PlayerHostListener, PlaylistHost.PlaylistListener, PlaybackQueue.ProviderListener,
        QueueSource, ThreadFactory {

    // Messages handled on the queue thread (and on the callback handler for MSG_LOAD_PROVIDER)
    private static final int MSG_LOAD_PROVIDER = 1;
    /**
     * Message and event codes share one switch in handleMessage, so each value must stay unique
     * across both groups; 22 and 23 sit above the event range for that reason.
     */
    private static final int MSG_REMOVE_ITEM = 2;
    private static final int MSG_MOVE_ITEM = 3;
    private static final int MSG_SET_REPEAT_MODE = 4;
    private static final int MSG_SET_SHUFFLE_MODE = 5;
    private static final int MSG_LOOKUP_PROVIDER = 6;
    private static final int MSG_APPEND_ITEMS = 7;
    private static final int MSG_REFRESH_INDEX = 8;
    private static final int MSG_RESTORE = 9;
    private static final int MSG_SAVE_PROPERTIES = 10;
    private static final int MSG_SAVE_ITEMS = 11;
    private static final int MSG_CUES = 12;
    private static final int MSG_RESET_DATABASE = 22;
    private static final int MSG_ADD_PROVIDER = 23;

    // Events dispatched to the listeners on the listener handler
    private static final int EVENT_QUEUE_RESET = 13;
    private static final int EVENT_ITEMS_CHANGED = 14;
    private static final int EVENT_PROVIDER_ADDED = 15;
    private static final int EVENT_REPEAT_MODE_CHANGED = 16;
    private static final int EVENT_SHUFFLE_MODE_CHANGED = 17;
    private static final int EVENT_QUEUE_UPDATED = 18;
    private static final int EVENT_ITEM_LOADED = 19;
    /**
     * EVENT_PROVIDER_ERROR carries a Pair of provider and exception in obj, while
     * EVENT_QUEUE_ERROR carries a bare Exception.
     */
    private static final int EVENT_PROVIDER_ERROR = 20;
    private static final int EVENT_QUEUE_ERROR = 21;

    /**
     * Caps the size of the list built by buildItemList, and is also the distance from currentIndex
     * within which an edit invalidates cachedItems, because that list never reaches further ahead.
     */
    private static final int MAX_CACHED_ITEMS = 100;

    public final PlayerHost playerHost;
    public final PlaybackDatabaseHelper databaseHelper;
    public final HandlerThread handlerThread;
    /**
     * Runs on handlerThread; edits, restore and the coalesced save messages are posted here.
     */
    public final Handler queueHandler;
    public final ExecutorService executor;
    /**
     * Wraps the looper of the handler passed in, with this manager as callback, so
     * MSG_LOAD_PROVIDER sent here runs loadProvider on that looper.
     */
    public final Handler callbackHandler;
    public final Handler listenerHandler;
    /**
     * Copy-on-write lets the event cases iterate while listeners are added or removed from other
     * threads.
     */
    public final CopyOnWriteArraySet<QueueSource.Listener> listeners;
    /**
     * A negative value marks an id sequence that has not been started; enqueueProvider then wipes
     * the database first, and restoreProviders raises it to 0.
     */
    public final AtomicInteger providerIdCounter;
    /**
     * Opened when a restore has finished, whether it succeeded, failed, or had no providers to
     * prepare.
     */
    public final ConditionVariable readyCondition;
    public final AssetLoader assetLoader;

    /**
     * Play order as keys made by makeItemKey; currentIndex indexes into it.
     */
    public QueueOrder order;
    /**
     * Index into order of the playing item, or -1 when there is none.
     */
    public int currentIndex;
    /**
     * Keyed by each provider's getPosition(), which is the same id stored in the high half of its
     * keys.
     */
    public SparseArray<PlaybackQueue> providers;
    public PlaybackQueue currentProvider;
    public LruCache<Long, PlaybackPositionSource> itemCache;
    /**
     * Holds up to MAX_CACHED_ITEMS playable items after currentIndex; null means stale, and
     * getCachedItems rebuilds it on demand.
     */
    public List<PlaybackPositionSource> cachedItems;
    public int repeatMode;
    public int shuffleMode;

    public final QueuePersistence storage;
    /**
     * Providers passed to addProvider that are still preparing, keyed by id and paired with their
     * add mode.
     */
    public final SparseArray<Pair<PlaybackQueue, Integer>> pendingProviders;
    /**
     * Providers restored from storage that are still preparing; restore counts as complete when
     * this empties.
     */
    public final ArrayList<PlaybackQueue> loadingProviders;
    /**
     * Written only by resetQueue: in mode 7 it maps the replaced item's key to the new provider's
     * first key, and in every other resetting mode it is cleared.
     */
    public final LongSparseArray<Long> positionOverrides;

    public PlaybackQueueManager(
            AppContext playerHost, AssetLoader assetLoader, Handler callbackHandler, Handler eventHandler) {
        this.playerHost = playerHost;
        // Subscribes the manager to the host's listener set, which delivers callbacks such as
        // onCues and onSettingsChanged.
        playerHost.listeners.add(this);
        this.assetLoader = assetLoader;

        this.databaseHelper = new PlaybackDatabaseHelper(playerHost);
        this.handlerThread = new HandlerThread("PlaybackQueueManager:Handler", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not alive.
        this.handlerThread.start();
        this.queueHandler = new Handler(handlerThread.getLooper(), this);
        // Passing this as the ThreadFactory means newThread creates and names every executor
        // thread.
        this.executor = Executors.newCachedThreadPool(this);
        // New handlers on the given loopers with this as callback, so their messages reach
        // handleMessage instead of the original handlers.
        this.callbackHandler = new Handler(callbackHandler.getLooper(), this);
        this.listenerHandler = new Handler(eventHandler.getLooper(), this);

        this.listeners = new CopyOnWriteArraySet<>();
        this.providerIdCounter = new AtomicInteger(-1);
        this.readyCondition = new ConditionVariable();

        this.order = new QueueOrder();
        this.providers = new SparseArray<>();
        this.itemCache = new LruCache<>(256);
        // An empty list rather than null, so getCachedItems returns nothing until an edit sets the
        // field to null and forces a rebuild.
        this.cachedItems = Collections.emptyList();
        this.currentIndex = -1;
        this.repeatMode = 0;
        this.shuffleMode = 0;

        this.storage = new QueuePersistence(0, playerHost, this);
        this.pendingProviders = new SparseArray<>();
        this.loadingProviders = new ArrayList<>();
        this.positionOverrides = new LongSparseArray<>(4);
    }

    /**
     * Resolves a position in order to an entry: out-of-range positions give null, a cached entry
     * is returned as is, otherwise the key is split into provider id and item index. For key (3L
     * << 32) | 7 it asks provider 3 for item 7. Every key's provider id must be present in
     * providers.
     */
    public static PlaybackPositionSource loadItem(
            int index, QueueOrder order, SparseArray<PlaybackQueue> providers, LruCache<Long, PlaybackPositionSource> itemCache) {
        final int size = order.size;
        if (index < 0 || index >= size) {
            return null;
        }

        final long key = order.get(index);
        PlaybackPositionSource cachedItem = itemCache.get(key);
        if (cachedItem != null) {
            return cachedItem;
        }
        PlaybackQueue provider = providers.get((int) (key >> 32));
        MediaItem item = provider.getItem(getIndexFromKey(key));
        // A provider may not have the item yet; nothing is cached then, so a later call retries,
        // and onItemAvailable fills the cache when the item arrives.
        if (item != null) {
            cachedItem = new QueueItemEntry(item, key);
            itemCache.put(key, cachedItem);
            return cachedItem;
        }
        return null;
    }

    /**
     * Rebuilds under the lock starting after currentIndex, so the list holds the upcoming playable
     * items, not the current one.
     */
    public final List<PlaybackPositionSource> getCachedItems() {
        synchronized (this) {
            if (cachedItems == null) {
                cachedItems = buildItemList(currentIndex, order, providers, itemCache);
            }
            return cachedItems;
        }
    }

    /**
     * Decides whether the item at a provider index can be played now: true when the network is
     * available, when its path is a readable local file, or when the asset loader already holds
     * it. A missing item gives false.
     */
    public final boolean isAssetAvailable(PlaybackQueue provider, int index) {
        String.format("checkAssetAvailability: index = %d", index);
        MediaItem item = provider.getItem(index);
        if (item == null) {
            return false;
        }
        if (((AbstractPlayerHost) playerHost).isNetworkAvailable()) {
            return true;
        }
        final String filePath = item.getFilePath();
        if (filePath != null && !filePath.isEmpty()) {
            Uri uri = Uri.parse(filePath);
            if (m_2.c(uri)) {
                // Only a file that both exists and is readable counts as local.
                File file = new File(uri.getPath());
                if (file.exists() && file.canRead()) {
                    return true;
                }
            }
        }
        AssetLoader assetLoader = this.assetLoader;
        if (assetLoader != null) {
            boolean cached = false;
            // The loader is locked while its store is checked and queried, so the store cannot
            // change between the null check and hasAsset.
            synchronized (assetLoader) {
                if (assetLoader.store != null && item.isDownloadable()) {
                    long assetId;
                    try {
                        // A non-numeric id becomes 0, and a zero id skips the asset lookup, so
                        // such items fall through to false.
                        assetId = Long.parseLong(item.getId());
                    } catch (NumberFormatException e) {
                        assetId = 0L;
                    }
                    if (assetId != 0L) {
                        String[] qualityLevels = QualityLevels.ALL;
                        item.getAssetInfo();
                        cached = assetLoader.hasAsset(assetId, 3, qualityLevels);
                    }
                }
            }
            if (cached) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads repeat mode before taking the lock; getRepeatMode locks this too, and the lock is
     * reentrant either way.
     */
    public final int getNextIndex(int index) {
        final int repeatMode;
        repeatMode = getRepeatMode();
        synchronized (this) {
            return findNextIndex(index, repeatMode, order, providers, itemCache);
        }
    }

    /**
     * Walks backward to the nearest playable item. Without repeat it stops below 0, so index 0
     * gives -1. With repeat it wraps to the end and gives up after length tries; index 0 with 5
     * items starts the search at 4. An empty order wraps to -1 and breaks at once, returning -1.
     */
    public final int getPreviousIndex(int index) {
        final int repeatMode = getRepeatMode();
        synchronized (this) {
            if (index > 0 || repeatMode != 0) {
                int itemIndex;
                final int length = order.size;
                itemIndex = index - 1;
                if (repeatMode != 0 && itemIndex < 0) {
                    itemIndex = length - 1;
                }
                int tries = 0;
                while (true) {
                    if (isItemPlayable(getItemAt(itemIndex))) {
                        return itemIndex;
                    }
                    itemIndex--;
                    if (repeatMode != 0 && itemIndex < 0) {
                        itemIndex = length - 1;
                    }
                    if (itemIndex < 0 || (repeatMode != 0 && ++tries >= length)) {
                        break;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * With repeat on, out-of-range indices wrap: -1 with 5 items gives 4, and 7 gives 2. With
     * repeat off they clamp to 0 or count - 1.
     */
    public final int getWrappedIndex(int index) {
        synchronized (this) {
            final int count = order.size;
            if (index < 0) {
                return getRepeatMode() != 0
                        ? ((index + count) % count) : 0;
            } else if (index >= count) {
                return getRepeatMode() != 0
                        ? (index % count) : (count - 1);
            }
            return index;
        }
    }

    /**
     * True only for an in-range position whose item exists and passes isItemPlayable.
     */
    public final boolean isValidIndex(int index) {
        synchronized (this) {
            return index >= 0 && index < order.size
                    && isItemPlayable(getItemAt(index));
        }
    }

    /**
     * Equal or out-of-range values are ignored. The cached list is cleared because it starts after
     * currentIndex.
     */
    public final void setCurrentIndex(int index) {
        synchronized (this) {
            if (currentIndex != index && index >= 0 && index < order.size) {
                currentIndex = index;
                cachedItems = null;
                // Removing any pending save before posting a new one coalesces bursts of changes
                // into a single write.
                queueHandler.removeMessages(MSG_SAVE_PROPERTIES);
                queueHandler.obtainMessage(MSG_SAVE_PROPERTIES).sendToTarget();
            }
        }
    }

    /**
     * The mode is stored only when the current item belongs to currentProvider; otherwise the call
     * does nothing. A change posts EVENT_QUEUE_UPDATED and EVENT_REPEAT_MODE_CHANGED and schedules
     * a save.
     */
    public final void setRepeatMode(int repeatMode) {
        synchronized (this) {
            boolean stopped = false;
            if (hasCurrentProvider()) {
                currentProvider.reset();
                stopped = true;
            }
            if (stopped && repeatMode != this.repeatMode) {
                this.repeatMode = repeatMode;
                listenerHandler.obtainMessage(EVENT_QUEUE_UPDATED).sendToTarget();
                listenerHandler.obtainMessage(EVENT_REPEAT_MODE_CHANGED, getRepeatMode(), 0).sendToTarget();
                queueHandler.removeMessages(MSG_SAVE_PROPERTIES);
                queueHandler.obtainMessage(MSG_SAVE_PROPERTIES).sendToTarget();
            }
        }
    }

    /**
     * Runs on the queue thread after a settings change. Playability depends on preferences, so
     * currentIndex is clamped again to a playable item; when none is left it becomes -1 and
     * EVENT_QUEUE_ERROR carries an EmptyQueueException.
     */
    public final void refreshCurrentIndex() {
        synchronized (this) {
            // An empty queue with no current item has nothing to re-evaluate.
            if ((currentIndex == -1) && (order.size == 0)) {
                return;
            }
            currentIndex = clampIndex(currentIndex, order.size);
            cachedItems = null;
        }
        listenerHandler.obtainMessage(EVENT_QUEUE_UPDATED).sendToTarget();
        listenerHandler.obtainMessage(EVENT_ITEMS_CHANGED, 0, 0).sendToTarget();
        if (currentIndex == -1) {
            listenerHandler.obtainMessage(EVENT_QUEUE_ERROR,
                    new EmptyQueueException()).sendToTarget();
        }
    }

    /**
     * Rebuilds the whole order from the current provider alone and detaches every other provider,
     * so their items leave the queue. State is captured under the lock, the new order, provider
     * map and cache are built outside it on fresh objects, and all are swapped in together under
     * the lock.
     */
    public final void setShuffleMode(int shuffleMode) {
        long keyPlayingIndex;
        PlaybackQueue provider;
        boolean isShuffled;
        int count;
        int proid;
        synchronized (this) {
            final int oldShuffleMode = getEffectiveShuffleMode();
            boolean stopped = false;
            if (hasCurrentProvider()) {
                currentProvider.reset();
                stopped = true;
            }
            // The change applies only when the current item belongs to currentProvider and the
            // mode actually differs from the effective one.
            if (!stopped || shuffleMode == oldShuffleMode) {
                return;
            }
            this.shuffleMode = shuffleMode;
            // The shuffle mode is stored on the provider through setRepeatMode;
            // getEffectiveShuffleMode and shouldShuffleProvider read it back through
            // getRepeatMode.
            currentProvider.setRepeatMode(shuffleMode);
            // hasCurrentProvider has just confirmed that currentIndex is in range, so this key is
            // that of the playing item.
            keyPlayingIndex = order.get(currentIndex);
            provider = currentProvider;
            isShuffled = shuffleMode == 1;
            count = provider.getCount();
            proid = provider.getPosition();
            final int size = this.providers.size();
            for (int i = 0; i < size; i++) {
                PlaybackQueue p = this.providers.valueAt(i);
                if (p != provider) {
                    p.detachListener(true);
                }
            }
            this.currentProvider = provider;
            listenerHandler.obtainMessage(EVENT_SHUFFLE_MODE_CHANGED, this.shuffleMode, 0).sendToTarget();
        }

        LruCache<Long, PlaybackPositionSource> itemCache = new LruCache<>(256);
        QueueOrder order = new QueueOrder(count);
        SparseArray<PlaybackQueue> providers = new SparseArray<>();
        providers.put(provider.getPosition(), provider);

        IndexIterator cursor;
        int itemIndex;
        // Shuffled, the cursor is seeded with the playing item's index and the current position
        // becomes 0. In order, the provider's items run from 0 and the playing item keeps its
        // index: with 5 items and item 3 playing, currentIndex becomes 3.
        if (isShuffled) {
            cursor = new RandomOrder(getIndexFromKey(keyPlayingIndex), count);
            itemIndex = 0;
        } else {
            cursor = new SequentialOrder(0, count);
            itemIndex = getIndexFromKey(keyPlayingIndex);
        }

        int idx = cursor.next();
        for (int i = 0; idx != -1; i++) {
            final long key = makeItemKey(proid, idx);
            order.insert(i, key);
            idx = cursor.next();
        }
        final List<PlaybackPositionSource> cachedItems =
                buildItemList(itemIndex, order, providers, itemCache);

        synchronized (this) {
            cachedItems.size();
            this.cachedItems = cachedItems;
            this.currentIndex = itemIndex;
            this.order = order;
            this.providers = providers;
            // The old cache is emptied before being replaced, since its entries belong to the
            // order being discarded.
            this.itemCache.evictAll();
            this.itemCache = itemCache;
            listenerHandler.obtainMessage(EVENT_QUEUE_UPDATED).sendToTarget();
            listenerHandler.obtainMessage(EVENT_ITEMS_CHANGED, 0, 0).sendToTarget();
            queueHandler.removeMessages(MSG_SAVE_ITEMS);
            queueHandler.obtainMessage(MSG_SAVE_ITEMS).sendToTarget();
            queueHandler.removeMessages(MSG_SAVE_PROPERTIES);
            queueHandler.obtainMessage(MSG_SAVE_PROPERTIES).sendToTarget();
        }
    }

    /**
     * Restores items and then properties from the host's storage directory and prepares the
     * restored providers. A read or class failure clears the queue instead, and clearQueue also
     * opens readyCondition. An unreadable or missing directory skips the reads and prepares
     * whatever providers are already present.
     */
    public final void restoreFromStorage() {
        QueuePersistence storage = this.storage;
        final File directory = ((AbstractPlayerHost) storage.playerHost).getStorageDirectory();
        final Object queue = storage.queue;
        if (directory != null && directory.canRead()) {
            try {
                storage.restoreItems(directory);
                storage.restoreProperties(directory);
                ((PlaybackQueueManager) queue).restoreProviders();
            } catch (IOException | ClassNotFoundException e) {
                ((PlaybackQueueManager) queue).clearQueue();
            }
        } else {
            new FileNotFoundException("Invalid directory for playback queue storage");
            ((PlaybackQueueManager) queue).restoreProviders();
        }
    }

    /**
     * True when currentIndex is in range and the high 32 bits of its key equal currentProvider's
     * id. It takes no lock; the callers in this class hold it.
     */
    public final boolean hasCurrentProvider() {
        return currentIndex >= 0
                && currentIndex < order.size
                && currentProvider != null
                && (int) (order.get(currentIndex) >> 32) == currentProvider.getPosition();
    }

    /**
     * Scans forward for the next playable position. Without repeat, the last index gives -1, and
     * index -1 starts the scan at 0. With repeat the scan wraps and stops after count tries: with
     * 4 items, index 3 and items 0 and 1 unplayable, it returns 2.
     */
    public final int findNextIndex(int index,
                                   int repeatMode, QueueOrder order,
                                   SparseArray<PlaybackQueue> providers,
                                   LruCache<Long, PlaybackPositionSource> itemCache) {
        PlaybackPositionSource item;
        final int count = order.size;
        if (index < count - 1 || repeatMode != 0) {
            int nextIndex = index + 1;
            if (repeatMode != 0 && nextIndex >= count) {
                nextIndex = 0;
            }
            item = loadItem(nextIndex, order, providers, itemCache);
            int tries = 0;
            while (!isItemPlayable(item)) {
                nextIndex++;
                if (repeatMode != 0 && nextIndex >= count) {
                    nextIndex = 0;
                }
                if (nextIndex >= count || (repeatMode != 0 && ++tries >= count)) {
                    return -1;
                }
                item = loadItem(nextIndex, order, providers, itemCache);
            }
            return nextIndex;
        }
        return -1;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Which thread runs a case depends on the handler the message was posted to; returning
        // false for unknown codes lets the Handler fall back to its own handleMessage.
        switch (msg.what) {
            case MSG_LOAD_PROVIDER: {
                loadProvider((PlaybackQueue) msg.obj, msg.arg1);
                break;
            }
            case MSG_REMOVE_ITEM: {
                removeItem(b_2.b(msg));
                break;
            }
            case MSG_MOVE_ITEM: {
                // For a move, obj is a Pair of the destination key and the target position, and
                // the source key comes from the message.
                final Pair pair = (Pair) msg.obj;
                final long fromKey = b_2.b(msg);
                final long toKey = (Long) pair.first;
                moveItem((Integer) pair.second, fromKey, toKey);
                break;
            }
            case MSG_SET_REPEAT_MODE: {
                setRepeatMode(msg.arg1);
                break;
            }
            case MSG_SET_SHUFFLE_MODE: {
                setShuffleMode(msg.arg1);
                break;
            }
            case MSG_LOOKUP_PROVIDER: {
                final int index = msg.arg1;
                synchronized (this) {
                    if (index >= 0 && index < order.size) {
                        providers.get((int) (order.get(index) >> 32));
                    }
                }
                break;
            }
            case MSG_APPEND_ITEMS: {
                appendItems((PlaybackQueue) msg.obj);
                break;
            }
            case MSG_REFRESH_INDEX: {
                refreshCurrentIndex();
                break;
            }
            case MSG_RESTORE: {
                restoreFromStorage();
                break;
            }
            // Saving holds the manager lock so the order and providers cannot change while they
            // are being written.
            case MSG_SAVE_PROPERTIES: {
                synchronized (this) {
                    storage.saveProperties();
                }
                break;
            }
            case MSG_SAVE_ITEMS: {
                synchronized (this) {
                    storage.saveItems();
                }
                break;
            }
            case MSG_CUES: {
                final int providerId = msg.arg1;
                final List<Cue> list = (List<Cue>) msg.obj;
                synchronized (this) {
                    providers.get(providerId);
                }
                break;
            }
            case EVENT_QUEUE_RESET: {
                for (QueueSource.Listener listener : listeners) {
                    listener.onQueueReset(this);
                }
                break;
            }
            case EVENT_ITEMS_CHANGED: {
                for (QueueSource.Listener listener : listeners) {
                    listener.onItemsChanged(this, msg.arg1);
                }
                break;
            }
            case EVENT_PROVIDER_ADDED: {
                for (QueueSource.Listener listener : listeners) {
                    // obj is the first item's type, arg1 the add mode and arg2 the provider's last
                    // position, matching the post in loadProvider.
                    listener.onProviderAdded((Integer) msg.obj, msg.arg1, msg.arg2);
                }
                break;
            }
            case EVENT_REPEAT_MODE_CHANGED: {
                for (QueueSource.Listener listener : listeners) {
                    listener.onRepeatModeChanged(msg.arg1);
                }
                break;
            }
            case EVENT_SHUFFLE_MODE_CHANGED: {
                for (QueueSource.Listener listener : listeners) {
                    listener.onShuffleModeChanged(msg.arg1);
                }
                break;
            }
            case EVENT_QUEUE_UPDATED: {
                for (QueueSource.Listener listener : listeners) {
                    listener.onQueueUpdated(this);
                }
                break;
            }
            case EVENT_ITEM_LOADED: {
                for (QueueSource.Listener listener : listeners) {
                    listener.onItemLoaded((PlaybackPositionSource) msg.obj);
                }
                break;
            }
            case EVENT_PROVIDER_ERROR: {
                final Pair pair = (Pair) msg.obj;
                for (QueueSource.Listener listener : listeners) {
                    PlaybackQueue provider = (PlaybackQueue) pair.first;
                    listener.onProviderError((Exception) pair.second);
                }
                break;
            }
            case EVENT_QUEUE_ERROR: {
                final Exception exception = (Exception) msg.obj;
                for (QueueSource.Listener listener : listeners) {
                    listener.onQueueError(exception);
                }
                break;
            }
            // Posted ahead of MSG_ADD_PROVIDER on the same handler, so it runs first; setting the
            // counter to 0 stops later enqueues from posting it again and gives the next new
            // provider id 1.
            case MSG_RESET_DATABASE: {
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                db.delete("provider_media_item", null, null);
                db.delete("media_item", null, null);
                providerIdCounter.set(0);
                break;
            }
            case MSG_ADD_PROVIDER: {
                addProvider((PlaybackQueue) msg.obj, msg.arg1);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * Null entries and items that are not playable fail. Types 3 and 4 are checked only against
     * the max_movie_rating_allowed and max_tv_show_rating_allowed limits, default 1000, so a
     * rating of 1200 fails by default. Other types fail only when explicit and
     * explicit_content_allowed is false.
     */
    public final boolean isItemPlayable(PlaybackPositionSource item) {
        if (item == null) {
            return false;
        }
        MediaItem entryItem = item.getItem();
        if (!entryItem.isPlayable()) {
            return false;
        }
        AbstractPlayerHost host = (AbstractPlayerHost) playerHost;
        int contentRating = entryItem.getContentRating();
        int type = entryItem.getType();
        PreferenceHolder preferenceHolder = host.preferenceHolder;
        if (type == 3) {
            return contentRating <= preferenceHolder.preferences.getInt("max_movie_rating_allowed", 1000);
        }
        if (type == 4) {
            return contentRating <= preferenceHolder.preferences.getInt("max_tv_show_rating_allowed", 1000);
        }
        return !entryItem.isExplicit()
                || preferenceHolder.preferences.getBoolean("explicit_content_allowed", true);
    }

    /**
     * Clears the queue ahead of a replacing load; loadProvider calls it with the lock held for
     * modes 1, 5 and 7. Pending messages on all three handlers are dropped, including unsent saves
     * and events.
     */
    public final void resetQueue(int newCount, int newOrigin, int providerId) {
        queueHandler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
        listenerHandler.removeCallbacksAndMessages(null);
        final LongSparseArray<Long> positionOverrides = this.positionOverrides;
        // In mode 7 the current item's key is mapped to the new provider's first key. If an
        // existing override already points at the old key, that entry is retargeted instead, so a
        // mapping from A to B followed by a replacement of B becomes A to C. In mode 7,
        // currentIndex must point at an item.
        if (newOrigin == 7) {
            final long oldKey = order.get(currentIndex);
            final long newKey = makeItemKey(providerId, 0);
            final int size = positionOverrides.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    i = -1;
                    break;
                }
                if (positionOverrides.valueAt(i) == oldKey) {
                    break;
                }
                ++i;
            }
            if (i != -1) {
                positionOverrides.setValueAt(i, newKey);
            } else {
                positionOverrides.put(oldKey, newKey);
            }
        } else {
            positionOverrides.clear();
        }
        final int providerCount = providers.size();
        for (int i = 0; i < providerCount; ++i) {
            providers.valueAt(i).detachListener(true);
        }
        providers.clear();
        itemCache.evictAll();
        // reuse the existing order storage when the size is close enough
        if ((Math.abs(order.size - newCount)) <= 100) {
            order.size = 0;
            order.ensureCapacity(newCount);
        } else {
            order = new QueueOrder(newCount);
        }
        cachedItems = null;
        currentProvider = null;
        currentIndex = -1;
    }

    /**
     * Collects up to MAX_CACHED_ITEMS playable items after startFromIndex, ignoring repeat so it
     * never wraps. A start of -1 begins at position 0. findNextIndex only returns playable
     * positions, so each added entry is non-null.
     */
    public final ArrayList<PlaybackPositionSource> buildItemList(
            int startFromIndex, QueueOrder order, SparseArray<PlaybackQueue> providers,
            LruCache<Long, PlaybackPositionSource> itemCache) {
        ArrayList<PlaybackPositionSource> cachedItems = new ArrayList<>();
        long time = System.currentTimeMillis();
        int count = order.size;
        providers.size();
        itemCache.size();
        int index = findNextIndex(startFromIndex, 0, order, providers, itemCache);
        while (index != -1 && cachedItems.size() < MAX_CACHED_ITEMS) {
            cachedItems.add(loadItem(index, order, providers, itemCache));
            index = findNextIndex(index, 0, order, providers, itemCache);
        }
        cachedItems.trimToSize();
        time = System.currentTimeMillis();
        cachedItems.size();
        return cachedItems;
    }

    /**
     * Moves fromKey to the slot of toKey. Nothing happens without a current provider, when either
     * key is missing, or when either key is the playing item.
     */
    public final void moveItem(int targetPosition, long fromKey, long toKey) {
        int fromIndex;
        PlaybackQueue provider;
        if (fromKey == toKey) {
            return;
        }
        synchronized (this) {
            provider = currentProvider;
            boolean stopped = false;
            if (provider != null) {
                provider.reset();
                stopped = true;
            }
            if (!stopped) {
                return;
            }
            fromIndex = order.indexOf(fromKey);
            if (fromIndex < 0 || fromIndex == currentIndex) return;
            int toIndex = order.indexOf(toKey);
            if (toIndex < 0 || toIndex == currentIndex) return;
            final long keyToMove = order.removeAt(fromIndex);
            // Removing first shifts later positions down, so a forward move with target position 2
            // lands before toKey. Moving a to c in [a, b, c, d] gives [b, a, c, d], while other
            // targets give [b, c, a, d]. Backward moves always land before toKey.
            if (fromIndex < toIndex && targetPosition == 2) {
                toIndex--;
            }
            order.insert(toIndex, keyToMove);
            // The cached list holds only items after the current one, so it is rebuilt only when a
            // changed position lies past it.
            if (fromIndex > currentIndex || toIndex > currentIndex) {
                cachedItems = null;
            }
            // A move across the current item shifts its slot by one.
            int shifted = fromIndex < currentIndex ? currentIndex - 1 : currentIndex;
            // Removing before the current item moves it down one, and inserting at or before it
            // moves it up one. With c current in [a, b, c, d], moving d to a gives [d, a, b, c]
            // and currentIndex 3, while two moves both before it cancel out.
            if (toIndex <= shifted) {
                shifted++;
            }
            if (shifted != currentIndex) {
                currentIndex = shifted;
                cachedItems = null;
                queueHandler.removeMessages(MSG_SAVE_PROPERTIES);
                queueHandler.obtainMessage(MSG_SAVE_PROPERTIES).sendToTarget();
            }
        }
        listenerHandler.obtainMessage(EVENT_QUEUE_UPDATED).sendToTarget();
        listenerHandler.obtainMessage(EVENT_ITEMS_CHANGED, 0, 0).sendToTarget();
        queueHandler.removeMessages(MSG_SAVE_ITEMS);
        queueHandler.obtainMessage(MSG_SAVE_ITEMS).sendToTarget();
    }

    /**
     * Reads what saveState writes, in the same order: the key count and keys, the provider count
     * and serialized providers keyed by their id, the current provider id and the id counter.
     * currentIndex and the modes come from readProperties instead.
     */
    public final void restoreState(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int length = stream.readInt();
        QueueOrder order = new QueueOrder(length);
        for (int i = 0; i < length; i++) {
            final long key = stream.readLong();
            // Keys are appended straight into the backing array after growing it, which avoids
            // insert's shifting.
            order.ensureCapacity(order.size + 1);
            order.values[order.size++] = key;
        }
        length = stream.readInt();
        SparseArray<PlaybackQueue> providers =
                new SparseArray<>(length);
        for (int i = 0; i < length; i++) {
            final PlaybackQueue provider = (PlaybackQueue) stream.readObject();
            provider.getPosition();
            providers.put(provider.getPosition(), provider);
        }
        final int currentProviderId = stream.readInt();
        final int providerIdCounter = stream.readInt();
        synchronized (this) {
            this.order = order;
            this.providers = providers;
            this.currentProvider = providers.get(currentProviderId);
            this.providerIdCounter.set(providerIdCounter);
            List<PlaybackPositionSource> cachedItems = this.cachedItems;
            if (cachedItems != null) {
                cachedItems.size();
            }
        }
    }

    /**
     * Writes the order size, each key, the provider count, each provider object, then
     * currentProvider's id and the id counter. It reads currentProvider's position, so a current
     * provider must be set when it runs.
     */
    public final void saveState(ObjectOutputStream stream) throws IOException {
        synchronized (this) {
            final int orderSize = order.size;
            stream.writeInt(orderSize);
            for (int i = 0; i < orderSize; i++) {
                stream.writeLong(order.get(i));
            }
            final int size = providers.size();
            stream.writeInt(size);
            for (int i = 0; i < size; i++) {
                stream.writeObject(providers.valueAt(i));
            }
            stream.writeInt(currentProvider.getPosition());
            stream.writeInt(providerIdCounter.get());
        }
    }

    /**
     * Grows the order when the provider now reports more items than the order holds for it,
     * continuing after its highest item index in the order. With its keys ending at index 19 and a
     * count of 30, items 20 to 29 are added. They are shuffled when shouldShuffleProvider says so
     * for mode 2.
     */
    public final void appendItems(PlaybackQueue provider) {
        IndexIterator cursor;
        synchronized (this) {
            final int currentOrderLength = order.size;
            final int providerTotalCount = provider.getCount();
            final int itemIndex = getLastItemIndex(provider.getPosition());
            final int itemCount = providerTotalCount - (itemIndex + 1);
            // A provider reporting no more items than the order already holds causes an early
            // return, with no events and no save.
            if (itemCount > 0) {
                order.ensureCapacity(currentOrderLength + itemCount);
                if (shouldShuffleProvider(provider, 2)) {
                    cursor = new RandomOrder(itemIndex + 1, itemCount);
                } else {
                    cursor = new SequentialOrder(itemIndex + 1, itemCount);
                }
                final int id = provider.getPosition();
                // New keys go to the end of the order in the cursor's sequence.
                for (int i = order.size, idx = cursor.next(); idx != -1; i++) {
                    final long key = makeItemKey(id, idx);
                    order.insert(i, key);
                    idx = cursor.next();
                }
                // The cached list reaches at most 100 items past currentIndex. With 150 keys and
                // current 20 the new items start 130 ahead, so the list is kept.
                if ((currentOrderLength - currentIndex) <= MAX_CACHED_ITEMS) {
                    cachedItems = null;
                }
            } else {
                return;
            }
        }
        listenerHandler.obtainMessage(EVENT_QUEUE_UPDATED).sendToTarget();
        listenerHandler.obtainMessage(EVENT_ITEMS_CHANGED, 0, 0).sendToTarget();
        queueHandler.removeMessages(MSG_SAVE_ITEMS);
        queueHandler.obtainMessage(MSG_SAVE_ITEMS).sendToTarget();
    }

    /**
     * Scans the whole order and returns -1 when the provider has no keys, so appendItems then
     * starts at 0 and adds the full count. Callers hold the lock.
     */
    private int getLastItemIndex(int providerId) {
        int last = -1;
        for (int i = 0; i < order.size; i++) {
            final long key = order.get(i);
            if ((int) (key >> 32) == providerId) {
                last = Math.max(last, getIndexFromKey(key));
            }
        }
        return last;
    }

    public final void addProvider(PlaybackQueue provider, int addMode) {
        provider.getPosition();
        // A provider without an id gets the next counter value. The counter wraps from
        // Integer.MAX_VALUE back to 0 before incrementing, so the next id is 1 and ids stay
        // positive.
        if (provider.getPosition() == -1) {
            providerIdCounter.compareAndSet(Integer.MAX_VALUE, 0);
            provider.setPosition((providerIdCounter.incrementAndGet()));
        }
        synchronized (this) {
            // Mode 1 drops every other pending add, so only the latest one is loaded; a dropped
            // provider that later reports prepared is found in neither list and is detached by
            // onProviderPrepared.
            if ((addMode == 1)) {
                pendingProviders.clear();
            }
            pendingProviders.put((provider.getPosition()),
                    Pair.create(provider, addMode));
        }
        // prepare is called outside the lock; onProviderPrepared and onProviderError later take
        // it.
        provider.prepare(this, playerHost, executor, queueHandler, this);
    }

    /**
     * Removes a key from the order, unless there is no current provider, the key is missing, or it
     * is the playing item. Removing before the current item shifts currentIndex down: with c
     * current in [a, b, c], removing a makes currentIndex 1. The cached list is kept then, since
     * the items after it are unchanged.
     */
    public final void removeItem(long key) {
        synchronized (this) {
            final PlaybackQueue provider = currentProvider;
            boolean stopped = false;
            if (provider != null) {
                provider.reset();
                stopped = true;
            }
            if (!stopped) {
                return;
            }
            final int i = order.indexOf(key);
            if (i < 0 || i == currentIndex) return;

            order.removeAt(i);
            itemCache.remove(key);

            if (i > currentIndex) {
                cachedItems = null;
            } else {
                currentIndex--;
                queueHandler.removeMessages(MSG_SAVE_PROPERTIES);
                queueHandler.obtainMessage(MSG_SAVE_PROPERTIES).sendToTarget();
            }
        }
        listenerHandler.obtainMessage(EVENT_QUEUE_UPDATED).sendToTarget();
        listenerHandler.obtainMessage(EVENT_ITEMS_CHANGED, 0, 0).sendToTarget();
        queueHandler.removeMessages(MSG_SAVE_ITEMS);
        queueHandler.obtainMessage(MSG_SAVE_ITEMS).sendToTarget();
    }

    /**
     * Splices a prepared provider into the queue according to its add mode. Modes 1, 5 and 6 make
     * it the current provider, and mode 7 moves playback to it. Modes 1, 5 and 7 clear the queue
     * first. Mode 3 inserts after the current item, modes 4 and 6 at it, and others at the end.
     * Rejected or empty providers are detached.
     */
    public final void loadProvider(PlaybackQueue provider, int addMode) {
        provider.getPosition();
        provider.getPreviousIndex();
        provider.getCount();
        synchronized (this) {
            boolean accepted = true;
            if (addMode != 1 && addMode != 5 && addMode != 6) {
                if (currentProvider != null) {
                    currentProvider.release();
                    // a large current queue is kept instead of being replaced
                    if (addMode == 2 && currentProvider.getCount() > 50) {
                        accepted = false;
                    }
                }
            }
            if (!accepted) {
                provider.detachListener(true);
                return;
            }
            int itemCount = provider.getCount();
            // A provider with no items is detached and adds nothing.
            if (itemCount == 0) {
                provider.detachListener(true);
                return;
            }
            // An empty order treats any add as mode 1, so the first provider always becomes
            // current.
            final int mode = order.size == 0 ? 1 : addMode;
            // A replacing add is refused with a PlaybackRuntimeException event while more than one
            // provider is loaded and the current item is not the last.
            if (mode == 1 && providers.size() > 1
                    && currentIndex < order.size - 1) {
                provider.reset();
                providers.size();
                provider.reset();
                provider.detachListener(false);
                listenerHandler.obtainMessage(EVENT_QUEUE_ERROR,
                        new PlaybackRuntimeException(provider)).sendToTarget();
                return;
            }
            // Shuffled, the cursor is seeded with the provider's start index and the start becomes
            // 0, since the cursor's first value lands at the insert point. In order, items run
            // from 0 and the start index is kept.
            int newProviderStartPosition = provider.getPreviousIndex();
            IndexIterator cursor;
            if (shouldShuffleProvider(provider, mode)) {
                cursor = new RandomOrder(newProviderStartPosition, itemCount);
                newProviderStartPosition = 0;
            } else {
                cursor = new SequentialOrder(0, itemCount);
            }
            int item = cursor.next();
            final boolean reloadableMode = mode == 1 || mode == 5;
            // For modes 1 and 5 the starting item, or the cursor's first item when the provider
            // reports -1, must be playable offline or online; otherwise the provider is dropped
            // with an EVENT_PROVIDER_ERROR.
            if (reloadableMode && !isAssetAvailable(provider, (provider.getPreviousIndex() == -1 ? item : provider.getPreviousIndex()))) {
                provider.detachListener(true);
                listenerHandler.obtainMessage(EVENT_PROVIDER_ERROR,
                        Pair.create(provider, new PlaybackException("Network is unreachable with current settings"))).sendToTarget();
                return;
            }
            if (mode == 1 || mode == 5 || mode == 7) {
                resetQueue(itemCount, mode, provider.getPosition());
            }
            final boolean providerBecomeCurrent = mode == 1 || mode == 5 || mode == 6;
            if (providerBecomeCurrent || mode == 7) {
                currentProvider = provider;
            }
            int insertPosition;
            if (mode == 3) {
                insertPosition = currentIndex + 1;
            } else if (mode == 4 || mode == 6) {
                insertPosition = currentIndex;
            } else {
                insertPosition = order.size;
            }
            // Clamps the insert point into 0 to size: mode 4 with currentIndex -1 inserts at 0.
            final int nextPosition = Math.max(Math.min(insertPosition, order.size), 0);
            final int providerId = provider.getPosition();
            providers.put(providerId, provider);
            order.ensureCapacity(order.size + itemCount);
            for (int i = nextPosition; item != -1; i++) {
                final long key = makeItemKey(providerId, item);
                order.insert(i, key);
                item = cursor.next();
            }
            // For add mode 6 the start is offset by the insert point and the clamp covers the
            // whole order. With an insert at 10 and a start of 3, the current index becomes 13; a
            // start of -1 becomes 10.
            if (addMode == 6) {
                newProviderStartPosition = (newProviderStartPosition == -1 ?
                        nextPosition : newProviderStartPosition + nextPosition);
                itemCount = order.size;
            }
            if (providerBecomeCurrent || mode == 7) {
                // clampIndex moves the start forward, wrapping, to the first playable item, or
                // yields -1 when none is playable.
                currentIndex = clampIndex(
                        newProviderStartPosition, itemCount);
                // A provider's own shuffle flag, when not -1, replaces the manager's shuffle mode.
                if (provider.getShuffleFlag() != -1) {
                    shuffleMode = provider.getShuffleFlag();
                }
            }
            // Inserts before the current item give a negative distance and also invalidate the
            // list.
            if ((nextPosition - currentIndex) <= MAX_CACHED_ITEMS) {
                cachedItems = null;
            }
            MediaItem firstItem = provider.getItem(0);
            int type = firstItem != null ? firstItem.getType() : 0;
            listenerHandler.obtainMessage(EVENT_PROVIDER_ADDED, addMode, provider.getLastPosition(), type).sendToTarget();
            Message message;
            // A provider that became current gets a full reset with its modes; other adds only
            // report an update and the changed items with the mode.
            if (providerBecomeCurrent) {
                listenerHandler.obtainMessage(EVENT_QUEUE_RESET, mode, 0).sendToTarget();
                listenerHandler.obtainMessage(EVENT_SHUFFLE_MODE_CHANGED, getEffectiveShuffleMode(), 0).sendToTarget();
                message = listenerHandler.obtainMessage(EVENT_REPEAT_MODE_CHANGED, getRepeatMode(), 0);
            } else {
                listenerHandler.obtainMessage(EVENT_QUEUE_UPDATED).sendToTarget();
                message = listenerHandler.obtainMessage(EVENT_ITEMS_CHANGED, mode, 0);
            }
            message.sendToTarget();
            if (currentIndex == -1) {
                listenerHandler.obtainMessage(EVENT_QUEUE_ERROR,
                        new EmptyQueueException()).sendToTarget();
            }
            queueHandler.removeMessages(MSG_SAVE_ITEMS);
            queueHandler.obtainMessage(MSG_SAVE_ITEMS).sendToTarget();
            if (providerBecomeCurrent || mode == 7) {
                queueHandler.removeMessages(MSG_SAVE_PROPERTIES);
                queueHandler.obtainMessage(MSG_SAVE_PROPERTIES).sendToTarget();
            }
        }
        // These reads run after the lock is released and keep no value.
        providers.size();
        itemCache.size();
    }

    /**
     * Returns the raw key at a position, or -1 when it is out of range.
     */
    public final long getItemId(int index) {
        synchronized (this) {
            return index >= 0 && index < order.size
                    ? order.get(index) : -1;
        }
    }

    // Provider id in the high 32 bits, item index within the provider in the low 32 bits
    public static long makeItemKey(int providerId,
                                   int itemIndex) {
        // Provider 2 and item 5 give 0x0000000200000005. Masking the index with 0xffffffffL stops
        // a negative index from filling the high half with ones.
        return ((long) providerId << 32) | (itemIndex & 0xffffffffL);
    }

    public static int getIndexFromKey(long key) {
        // 0xffffffff is the int -1, which widens to a long with every bit set, so the int cast
        // alone keeps the low 32 bits.
        return (int) (key & 0xffffffff);
    }

    /**
     * Returns the manager's own repeat mode; the provider's getRepeatMode holds the shuffle mode
     * instead.
     */
    public final int getRepeatMode() {
        synchronized (this) {
            if (currentProvider != null) {
                currentProvider.reset();
            }
            return repeatMode;
        }
    }

    public final int getEffectiveShuffleMode() {
        synchronized (this) {
            if (currentProvider != null) {
                currentProvider.reset();
            }
            // A non-zero shuffle mode stored on the current provider wins, but only while the
            // playing item belongs to it.
            if (hasCurrentProvider() && currentProvider.getRepeatMode() != 0) {
                return currentProvider.getRepeatMode();
            }
            return shuffleMode;
        }
    }

    /**
     * Prepares every restored provider and tracks it in loadingProviders until it reports prepared
     * or failed. With no providers, the restore counts as finished at once and readyCondition
     * opens here.
     */
    public final void restoreProviders() {
        synchronized (this) {
            int i;
            int size;
            // A counter still at -1 after the restore is raised to 0 so the next new provider id
            // is 1.
            if (providerIdCounter.get() < 0) {
                providerIdCounter.set(0);
            }
            size = providers.size();
            for (i = 0; i < size; i++) {
                PlaybackQueue provider = this.providers.valueAt(i);
                provider.getPosition();
                loadingProviders.add(provider);
                provider.prepare(this, playerHost, executor, queueHandler, this);
            }
            if (size == 0) {
                readyCondition.open();
            }
        }
    }

    @Override
    public final void onCues(List<Cue> items) {
        synchronized (this) {
            // Sends the current key's provider id as arg1 and its item index as arg2, with the
            // cues, to the queue thread.
            long key = order.get(currentIndex);
            final int provider = getIndexFromKey(key);
            queueHandler.obtainMessage(MSG_CUES,
                    (int) (key >> 32), provider, items).sendToTarget();
        }
    }

    @Override
    public final void onCuesCleared() {
    }

    /**
     * A pending add is removed and posted to callbackHandler for loadProvider with its add mode. A
     * restored provider leaves loadingProviders, and the last one triggers a queue reset event
     * with arg1 1, the mode events and readyCondition. Any other provider is detached.
     */
    public final void onProviderPrepared(PlaybackQueue provider) {
        provider.getPosition();
        synchronized (this) {
            Pair<PlaybackQueue, Integer> addPair =
                    pendingProviders.get(provider.getPosition());
            if (addPair != null) {
                pendingProviders.remove(provider.getPosition());
                callbackHandler.obtainMessage(MSG_LOAD_PROVIDER, addPair.second, 0, addPair.first).sendToTarget();
            } else if (loadingProviders.contains(provider)) {
                loadingProviders.remove(provider);
                if (loadingProviders.isEmpty()) {
                    cachedItems = null;
                    listenerHandler.obtainMessage(EVENT_QUEUE_RESET, 1, 0).sendToTarget();
                    listenerHandler.obtainMessage(EVENT_SHUFFLE_MODE_CHANGED, getEffectiveShuffleMode(), 0).sendToTarget();
                    listenerHandler.obtainMessage(EVENT_REPEAT_MODE_CHANGED, getRepeatMode(), 0).sendToTarget();
                    readyCondition.open();
                }
            } else {
                provider.detachListener(true);
            }
        }
    }

    /**
     * Public entry point for adding a provider. Both messages go to the same queue handler, so the
     * database wipe runs before the add.
     */
    public final void enqueueProvider(PlaybackQueue provider, int addMode) {
        if ((providerIdCounter.get() < 0)) {
            queueHandler.obtainMessage(MSG_RESET_DATABASE).sendToTarget();
        }
        queueHandler.obtainMessage(MSG_ADD_PROVIDER, addMode, 0, provider).sendToTarget();
    }

    /**
     * Mirrors the prepared path so a failing restored provider still counts toward completion and
     * readyCondition still opens. The provider is then detached and the error is reported in each
     * case.
     */
    public final void onProviderError(PlaybackQueue provider, IOException exception) {
        String.format("onProviderError: %s", provider);
        synchronized (this) {
            pendingProviders.remove(provider.getPosition());
            if (loadingProviders.contains(provider)) {
                loadingProviders.remove(provider);
                if (loadingProviders.isEmpty()) {
                    cachedItems = null;
                    listenerHandler.obtainMessage(EVENT_QUEUE_RESET,
                            1, 0).sendToTarget();
                    listenerHandler.obtainMessage(EVENT_SHUFFLE_MODE_CHANGED, getEffectiveShuffleMode(), 0).sendToTarget();
                    listenerHandler.obtainMessage(EVENT_REPEAT_MODE_CHANGED, getRepeatMode(), 0).sendToTarget();
                    readyCondition.open();
                }
            }
        }
        provider.detachListener(true);
        listenerHandler.obtainMessage(EVENT_PROVIDER_ERROR,
                Pair.create(provider, exception)).sendToTarget();
    }

    /**
     * Reads the current index, repeat mode and shuffle mode, in that order, and stores them as
     * read, without a range check.
     */
    public final void readProperties(ObjectInputStream stream) throws IOException {
        final int position = stream.readInt();
        final int repeatMode = stream.readInt();
        final int shuffleMode = stream.readInt();
        synchronized (this) {
            this.currentIndex = position;
            this.repeatMode = repeatMode;
            this.shuffleMode = shuffleMode;
        }
    }

    @Override
    public final void onSettingsChanged() {
        queueHandler.obtainMessage(MSG_REFRESH_INDEX).sendToTarget();
    }

    /**
     * Resets to an empty queue with the id counter at 0 and deletes the provider_media_item rows;
     * media_item rows are kept, unlike MSG_RESET_DATABASE. Opening readyCondition releases anyone
     * waiting on a restore that failed.
     */
    public final void clearQueue() {
        synchronized (this) {
            order = new QueueOrder();
            providers = new SparseArray<>();
            providerIdCounter.set(0);
            currentIndex = -1;
            repeatMode = 0;
            shuffleMode = 0;
            databaseHelper.getWritableDatabase().delete(
                    "provider_media_item", null, null);
            readyCondition.open();
        }
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "PlaybackQueueManager:Executor");
    }

    /**
     * Caches and announces an item that a provider has just made available, but only while its key
     * is still in the order; keys no longer queued are ignored.
     */
    public final void onItemAvailable(PlaybackQueue provider, int index) {
        synchronized (this) {
            final long key = makeItemKey(provider.getPosition(), index);
            final int orderIndex = order.indexOf(key);
            if (orderIndex != -1) {
                MediaItem item = provider.getItem(index);
                if (item != null) {
                    final QueueItemEntry entry = new QueueItemEntry(item, key);
                    itemCache.put(key, entry);
                    listenerHandler.obtainMessage(EVENT_ITEM_LOADED, entry).sendToTarget();
                }
            }
        }
    }

    public final int getCurrentIndex() {
        synchronized (this) {
            return currentIndex;
        }
    }

    /**
     * Resolves against the current order, providers and cache while holding the lock.
     */
    public final PlaybackPositionSource getItemAt(int position) {
        synchronized (this) {
            return loadItem(position, order, providers, itemCache);
        }
    }

    /**
     * Starts at the index clamped into 0 to size - 1 and steps forward, wrapping to 0, until it
     * finds a playable position or has made size steps. With 5 items and index 7 it starts at 4,
     * then tries 0, 1 and so on. An empty order gives -1 at once.
     */
    public final int clampIndex(final int index, final int size) {
        int i = Math.max(0, index);
        int idx, count;
        count = 0;
        idx = Math.min(i, size - 1);
        while (!isValidIndex(idx)) {
            if (count >= size) {
                idx = -1;
                break;
            } else {
                ++count;
                if (idx == (size - 1)) {
                    idx = 0;
                } else {
                    ++idx;
                }
            }
        }
        return idx;
    }

    public final boolean shouldShuffleProvider(PlaybackQueue provider, int addMode) {
        provider.reset();
        // A provider flag other than -1 overrides the manager's shuffle mode, and a value of 1
        // means shuffle.
        final int shuffleFlag = provider.getShuffleFlag() != -1 ?
                provider.getShuffleFlag() : this.shuffleMode;
        if (shuffleFlag == 1) {
            return true;
        }
        // Otherwise, only adds that make the provider current shuffle, and only when the shuffle
        // mode stored on it is 1. A flag of -1, manager mode 0 and add mode 3 give false.
        return (addMode == 1 || addMode == 5 || addMode == 6)
                && provider.getRepeatMode() == 1;
    }
}
