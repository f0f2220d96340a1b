/*
 * Emits the pending raw bytes at 8 bits each, after headers that start with the 5-bit value 31. Up
 * to 31 bytes get one 5-bit length. Up to 62 bytes get two headers (31, then length-31). Longer
 * runs get one 16-bit length-31. For example, 40 bytes give 31, 31, then 31 bytes, then 31, 9,
 * then 9 bytes.
 */
package app.codec;

import app.bits.BitWriter;

public final class LiteralRunOp extends Op {
    public final int start;
    public final int length;

    public LiteralRunOp(Op prev, int start, int length) {
        super(prev);
        this.start = start;
        this.length = length;
    }

    @Override
    public final void write(BitWriter writer, byte[] data) {
        for (int i0 = 0; i0 < length; i0++) {
            // each run header is the 5-bit value 31 followed by the run length
            if (i0 == 0 || i0 == 31 && length <= 62) {
                writer.writeBits(31, 5);
                if (length > 62) {
                    writer.writeBits(length - 31, 16);
                } else {
                    writer.writeBits(i0 == 0 ? Math.min(length, 31) : length - 31, 5);
                }
            }
            writer.writeBits(data[start + i0], 8);
        }
    }

    @Override
    public final String toString() {
        return "<" + start + "::" + (start + length - 1) + ">";
    }
}
