/*
 * Immutable encoder state: an Op chain, the current mode, the count of pending literal bytes and
 * the bit total so far. Each add or advance call returns a new state, isCheaperThan compares
 * candidates, and addRepeat turns the pending bytes into a LiteralRunOp.
 */
package app.codec;

public final class CodeState {
    public static final CodeState EMPTY = new CodeState(Op.NO_OP, 0, 0, 0);

    public final Op op;
    public final int mode;
    public final int count;
    public final int bits;
    /**
     * Run header bits for count bytes: 10 up to 31 bytes, 20 up to 62 (two short headers), 21
     * beyond that (one long header). For example, count 40 gives 20.
     */
    public final int extraBits;

    public CodeState(Op op, int mode, int count, int bits) {
        this.op = op;
        this.mode = mode;
        this.count = count;
        this.bits = bits;

        int extraBits = 0;
        if (count > 62) {
            extraBits = 21;
        } else if (count > 31) {
            extraBits = 20;
        } else if (count > 0) {
            extraBits = 10;
        }
        this.extraBits = extraBits;
    }

    public final CodeState advance(int pos) {
        Op op = this.op;

        int mode = this.mode;
        int bits = this.bits;
        // Modes 4 and 2 must first switch back to mode 0. Table entries pack the bit width in the
        // high 16 bits and the value in the low 16 bits.
        if (mode == 4 || mode == 2) {
            int code = CodeTables.SYMBOL_CODES[mode][0];
            mode = 0;
            int n = code >> 16;
            op = new FixedBitsOp(op, 0xFFFF & code, n);
            bits += n;
        }

        int n;
        int count = this.count;
        // Bytes 1 and 32 each open a header (10 header bits plus 8 data bits). Byte 63 adds only 1
        // extra bit, because the header total grows from 20 to 21.
        if (count == 0 || count == 31) {
            n = 18;
        } else if (count == 62) {
            n = 9;
        } else {
            n = 8;
        }
        CodeState next = new CodeState(op, mode, count + 1, bits + n);
        // A run closes at 2078 bytes. Since pos is the current byte, the run starts at pos+1-2078.
        if (count + 1 == 2078) {
            return next.addRepeat(pos + 1);
        }
        return next;
    }

    public final CodeState addCode(int mode, int offset) {
        int bits = this.bits;
        Op op = this.op;
        if (mode != this.mode) {
            int code = CodeTables.SYMBOL_CODES[this.mode][mode];
            int n = code >> 16;
            op = new FixedBitsOp(op, 0xFFFF & code, n);
            bits += n;
        }

        int width = mode == 2 ? 4 : 5;
        op = new FixedBitsOp(op, offset, width);
        bits += width;

        // Count restarts at 0, so any pending bytes must be closed with addRepeat before this
        // call.
        return new CodeState(op, mode, 0, bits);
    }

    public final CodeState addDistance(int targetMode, int lengthBits) {
        int mode = this.mode;
        int width = mode == 2 ? 4 : 5;
        int code = CodeTables.DISTANCE_CODES[mode][targetMode];

        Op op = this.op;
        op = new FixedBitsOp(op, code, width);
        op = new FixedBitsOp(op, lengthBits, 5);

        return new CodeState(op, mode, 0, bits + width + 5);
    }

    public final CodeState addRepeat(int pos) {
        int count = this.count;
        if (count == 0) {
            return this;
        }
        return new CodeState(new LiteralRunOp(op, pos - count, count), mode, 0, bits);
    }

    // true if this state, moved into the other's mode, needs no more bits than the other
    public final boolean isCheaperThan(CodeState other) {
        int code = CodeTables.SYMBOL_CODES[mode][other.mode];
        int newBits = bits + (code >> 16);
        // Adds the difference in header bits. For example, 0 versus 40 pending bytes adds 20.
        if (count < other.count) {
            newBits += other.extraBits - extraBits;
        } else if (count > other.count && other.count > 0) {
            newBits += 10;
        }

        return newBits <= other.bits;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", CodeTables.MODE_NAMES[mode], bits, count);
    }
}
