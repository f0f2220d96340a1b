/*
 * Holds one fixed-width field: write emits the low width bits of value, and toString pads it to
 * width binary digits, so value 5 with width 4 gives <0101>.
 */
package app.codec;

import app.bits.BitWriter;

public final class FixedBitsOp extends Op {
    public final short value;
    public final short width;

    public FixedBitsOp(Op prev, int value, int width) {
        super(prev);
        this.value = (short) value;
        this.width = (short) width;
    }

    @Override
    public final void write(BitWriter writer, byte[] data) {
        writer.writeBits(value, width);
    }

    @Override
    public final String toString() {
        return "<" + Integer.toBinaryString((1 << width) | (((1 << width) - 1) & value | (1 << width))).substring(1) + ">";
    }
}
