package com.nordetor.radio.features.common.data

import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AppMemoryCache is a thread-safe, in-memory cache with support for time-based expiration and TTL overrides.
 *
 * Each cached entry can define its own time-to-live (TTL), or falls back to a global expiration.
 * The cache also supports named identifiers to allow grouping and bulk operations like clearing all caches
 * for a given feature.
 *
 * @param expirationMillis Global default expiration duration in milliseconds.
 * @param identifier A label to group related caches. All named cache instances can be cleared by this identifier.
 */
class AppMemoryCache<T>(
    expirationMillis: Long = DEFAULT_CACHE_EXPIRATION_MILLIS,
    val identifier: String = AppMemoryCache::class.java.simpleName // Optional identifier for this cache
) : KoinComponent {
    private val logger: Logger by inject(mode = LazyThreadSafetyMode.NONE)

    private val cache = ConcurrentHashMap<String, DataEntity<T>>()
    private var expiredTimeMillis: Long = expirationMillis

    init {
        allCaches.add(WeakReference(this))
    }

    /**
     * Always overwrites and restarts the entry's age, because DataEntity stamps its timestamp on
     * construction.
     */
    fun put(key: String, value: T, customTTL: Long? = null) {
        cache[key] = DataEntity(value = value, customTTL = customTTL)
    }

    fun putIfAbsent(key: String, value: T, customTTL: Long? = null) {
        val now = System.currentTimeMillis()
        val entity = cache[key]
        val ttl = entity?.customTTL ?: expiredTimeMillis

        // Replaces only a missing entry or one expired under its own stored TTL. The new customTTL
        // plays no part in this check.
        if (entity == null || now - entity.timestamp >= ttl) {
            cache[key] = DataEntity(value = value, customTTL = customTTL)
        } else {
            logger.d("putIfAbsent ignored, existing value is still valid for key: $key")
        }
    }

    fun get(key: String): T? {
        return try {
            val entity = cache[key]?: return null
            val ttl = entity.customTTL ?: expiredTimeMillis
            val now = System.currentTimeMillis()
            // An entry is valid while age < TTL. For example, stored at 5000 with TTL 1000, it is
            // a hit through 5999 and expired at 6000. This matches the >= test in putIfAbsent and
            // cleanExpired.
            if (now - entity.timestamp < ttl) {
                logger.d("Cache hit for key: $key")
                entity.value
            } else {
                logger.w("Cache expired for key: $key")
                // Expired entries are dropped lazily here on read, or in bulk by cleanExpired.
                cache.remove(key, entity)
                null
            }
        } catch (e: Exception) {
            logger.e(e)
            null
        }
    }

    fun containsKey(key: String): Boolean {
        val entity = cache[key] ?: return false
        val ttl = entity.customTTL ?: expiredTimeMillis
        return System.currentTimeMillis() - entity.timestamp < ttl
    }

    fun cleanExpired() {
        val now = System.currentTimeMillis()
        cache.entries.removeIf { entry ->
            now - entry.value.timestamp >= (entry.value.customTTL ?: expiredTimeMillis)
        }
    }

    fun clear() {
        cache.clear()
    }

    fun removeKey(key: String) {
        cache.remove(key)
    }

    /**
     * TTLs are read at check time, not stored per entry, so this immediately changes expiry for
     * every entry without a customTTL.
     */
    fun setExpiredTime(timeMillis: Long) {
        expiredTimeMillis = timeMillis
    }

    /**
     * A null customTTL means the cache-wide expiredTimeMillis applies.
     */
    class DataEntity<T>(
        val value: T,
        val timestamp: Long = System.currentTimeMillis(),
        val customTTL: Long? = null
    )

    companion object {
        /**
         * Weak references let unused caches be collected despite this registry. Cleared references
         * are pruned during the bulk clears.
         */
        private val allCaches = CopyOnWriteArrayList<WeakReference<AppMemoryCache<*>>>()
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes.
         */
        const val DEFAULT_CACHE_EXPIRATION_MILLIS = 30 * 60 * 1000L

        fun clearAllCaches() {
            val iterator = allCaches.iterator()
            while (iterator.hasNext()) {
                val ref = iterator.next()
                val cache = ref.get()
                if (cache != null) {
                    cache.clear()
                } else {
                    allCaches.remove(ref)
                }
            }
        }

        fun clearAllCachesByIdentifier(identifier: String) {
            val iterator = allCaches.iterator()
            // Iteration walks a snapshot of the list, so dead references are collected and removed
            // afterwards with removeAll.
            val toRemove = mutableListOf<WeakReference<AppMemoryCache<*>>>()
            while (iterator.hasNext()) {
                val ref = iterator.next()
                val cache = ref.get()
                if (cache != null && cache.identifier == identifier) {
                    cache.clear()
                }
                if (cache == null) {
                    toRemove.add(ref)
                }
            }
            allCaches.removeAll(toRemove)
        }
    }
}
