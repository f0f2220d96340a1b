/*
 * insert places a task at the end and sifts it up. removeAt fills the hole with the last element
 * and sifts that element up or down. Every move goes through swap, which rewrites each element's
 * stored index, so an element can later be removed by the index it holds. The count lives in a
 * volatile field written and read through SIZE_UPDATER.
 */
package heap

import scheduling.TaskLoop

import java.util.Arrays
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

// Binary min-heap whose elements keep track of their own position in the backing array.
open class IndexedHeap<T> where T : TargetingListener, T : Comparable<T>{

    @Volatile
    private var _size: Int = 0

    /**
     * Starts null and is created with 4 slots on the first insert. Slots from size onward are
     * null.
     */
    var items: Array<T?>? = null

    companion object {
        @JvmField
        val SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(IndexedHeap ::class.java, "_size")
    }

    @Suppress("UNCHECKED_CAST")
    fun insert(task : TaskLoop.QueuedTask) {
        // Works only when this heap is a TaskLoop.TaskQueue; the task records its owning heap
        // before it is placed.
        task.setHeap(this as TaskLoop.TaskQueue)
        var itemsArray = items
        if (itemsArray == null) {
            itemsArray = arrayOfNulls<TargetingListener>(4) as Array<T?>
            items = itemsArray
        } else if (size() >= itemsArray.size) {
            // Grows by doubling when full, so a full array of 4 becomes 8.
            itemsArray = Arrays.copyOf(itemsArray, size() * 2)
            items = itemsArray
        }
        val last = size()
        SIZE_UPDATER.set(this, last + 1)
        itemsArray[last] = task as T
        task.heapIndex = last
        siftUp(last)
    }

    /**
     * Returns the element that was at index, detached with a null heap and index -1. The index
     * must be below size. Size drops first, so size() then names the old last slot.
     */
    fun removeAt(index : Int) : T {
        var i = index
        val itemsArray = items!!
        SIZE_UPDATER.set(this, size() - 1)

        // Move the last element into the freed slot, then restore the heap order around it.
        if (i < size()) {
            swap(i, size())
            val parent = (i - 1) / 2
            var canSiftUp = false
            if (i > 0) {
                // A moved element smaller than its parent can only rise, so the downward pass is
                // skipped.
                if (itemsArray[i]!!.compareTo(itemsArray[parent]!!) < 0) {
                    swap(i, parent)
                    siftUp(parent)
                    canSiftUp = true
                }
            }
            if (!canSiftUp) {
                // Sift down: picks the smaller child and stops once the element is no larger than
                // that child.
                var child = i * 2 + 1
                while (child < size()) {
                    if (child + 1 < size()) {
                        if (itemsArray[child + 1]!!.compareTo(itemsArray[child]!!) < 0) {
                            child += 1
                        }
                    }
                    if (itemsArray[i]!!.compareTo(itemsArray[child]!!) <= 0) {
                        break
                    }
                    swap(i, child)
                    i = child
                    child = i * 2 + 1
                }
            }
        }

        itemsArray[size()]!!.setHeap(null)
        itemsArray[size()]!!.setIndex(-1)
        val lastValue = itemsArray[size()]!!
        itemsArray[size()] = null
        return lastValue
    }

    fun size(): Int {
        return SIZE_UPDATER.get(this)
    }

    fun siftUp(start: Int) {
        var i = start
        while (i > 0) {
            val parent = (i - 1) / 2
            if (items!![parent]!!.compareTo(items!![i]!!) > 0) {
                swap(i, parent)
                i = parent
            } else {
                break
            }
        }
    }

    /**
     * Rewrites both stored indexes after the exchange, which keeps every element's index equal to
     * its slot.
     */
    fun swap(i: Int, j: Int) {
        val a = items!!
        val tmp = a[i]
        a[i] = a[j]
        a[j] = tmp
        a[i]!!.setIndex(i)
        a[j]!!.setIndex(j)
    }
}
