/*
 * Plain holder of a 16-slot array with public head and tail indices.
 */
package app.lockfree;

public class RingBuffer<T> {
    public Object[] elements = new Object[16];
    public int head;
    public int tail;
}
