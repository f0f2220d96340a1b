/*
 * Builds exponent and logarithm tables for a binary Galois field and multiplies elements through
 * them. The static instances are prebuilt fields that GaloisPoly objects refer to for coefficient
 * arithmetic.
 */
package app.codec.galois;

import android.support.v4.media.session.h_2;

public final class GaloisField {
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_64   = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_16   = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_256_BASE0 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256_BASE1 = new GaloisField(301, 256, 1);
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GaloisPoly zero;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(this.size));
        sb.append(',');
        return h_2.e(sb, this.primitive, ')');
    }

    /**
     * The first argument, stored in size, is the reduction polynomial. The second, stored in
     * primitive, is the element count and must be a power of two for the mask below.
     */
    public GaloisField(int i, int i2, int i3) {
        this.size = i;
        this.primitive = i2;
        this.generatorBase = i3;
        this.expTable = new int[i2];
        this.logTable = new int[i2];
        int i4 = 1;
        for (int i5 = 0; i5 < i2; i5++) {
            this.expTable[i5] = i4;
            i4 <<= 1;
            if (i4 >= i2) {
                // On overflow the polynomial is XORed in and the result masked; for FIELD_16, 8
                // doubles to 16, and (16 ^ 19) & 15 = 3.
                i4 = (i4 ^ i) & (i2 - 1);
            }
        }
        // logTable[0] keeps its default 0, so zero must be handled before any lookup, as multiply
        // does.
        for (int i6 = 0; i6 < i2 - 1; i6++) {
            this.logTable[this.expTable[i6]] = i6;
        }
        this.zero = new GaloisPoly(this, new int[]{0});
        new GaloisPoly(this, new int[]{1});
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        // Adds logs modulo primitive - 1; in FIELD_16, multiply(2, 8) gives log 1 + log 3 = 4, and
        // expTable[4] = 3.
        return this.expTable[(iArr[i] + iArr[i2]) % (this.primitive - 1)];
    }
}
