/*
 * Pairs one reusable sample buffer with an atomic flag that marks whether the native renderer
 * still holds it.
 */
package app.audio2;

import java.util.concurrent.atomic.AtomicBoolean;

import decoder.InputBuffer;

/**
 * Statically allocated slots that represent a sample
 */
public final class RenderSlot {
    public final AtomicBoolean ready = new AtomicBoolean();
    public final InputBuffer buffer = new InputBuffer(2);

    public RenderSlot() {
        // Capacity of 5760 is reserved once, at construction.
        buffer.ensureCapacity(5760);
    }

    public final void setReady(boolean flag) {
        ready.set(flag);
    }
}
