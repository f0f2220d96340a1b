/*
 * An encoded step in a backward chain linked through prev; write emits only this step's own bits.
 */
package app.codec;

import app.bits.BitWriter;

public abstract class Op {
    public static final FixedBitsOp NO_OP = new FixedBitsOp(null, 0, 0);

    public final Op prev;

    public Op(Op prev) {
        this.prev = prev;
    }

    public abstract void write(BitWriter writer, byte[] data);
}
