/*
 * Yields each index from 0 to size - 1 at most once in random order, starting with startIndex when
 * it is not yet used, and returns -1 once all indices have been yielded.
 */
package app.playback.queue;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Random;

public final class RandomOrder implements IndexIterator {

    public int lastIndex;
    public int size;
    public final Serializable random = new Random();
    public final Object playedSet;

    public RandomOrder(int startIndex, int count) {
        lastIndex = startIndex;
        size = count;
        playedSet = new BitSet(count);
    }

    @Override
    public final int next() {
        // next() never changes lastIndex, so this branch can fire only on the first call; a start
        // of -1 skips it.
        if((lastIndex != -1) && !((BitSet) playedSet).get(lastIndex)) {
            ((BitSet) playedSet).set(lastIndex);
            return lastIndex;
        } else if (((BitSet) playedSet).cardinality() == size) {
            return -1;
        } else {
            int next;
            do {
                // With size 4 and indices 0 and 2 used, draws repeat until 1 or 3 comes up; the
                // cardinality check above ensures a free index exists.
                next = ((Random) random).nextInt(size);
            } while (((BitSet) playedSet).get(next));
            ((BitSet) playedSet).set(next);
            return next;
        }
    }
}
