/*
 * An ArrayList whose add, iterate and remove helpers lock on the given lock, or on the list itself
 * when lock is null. Inherited methods, including size and removeAt, take no lock.
 */
package app.sync

import java.util.ArrayList

class SynchronizedList<T>(val lock: Any?) : ArrayList<T>() {

    override val size: Int
        get() = super.size

    fun addSynchronized(o: T) {
        synchronized(lock ?: this) {
            add(o)
        }
    }

    fun forEachSynchronized(action: (T) -> Unit) {
        synchronized(lock ?: this) {
            for (item in this) {
                action(item)
            }
        }
    }

    fun removeSynchronized(o: T) {
        synchronized(lock ?: this) {
            remove(o)
        }
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

}
