/*
 * Yields count consecutive indices from startIndex, then -1 forever; for example, start 3 and
 * count 2 give 3, 4, -1.
 */
package app.playback.queue;

public final class SequentialOrder implements IndexIterator {

    public int nextIndex;
    public int remaining;

    public SequentialOrder(int startIndex, int count) {
        nextIndex = startIndex;
        remaining = count;
    }

    @Override
    public final int next() {
        if (remaining <= 0) {
            return -1;
        } else {
            remaining--;
        }
        return nextIndex++;
    }
}
