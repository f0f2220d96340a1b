/*
 * Polynomials over a GaloisField with coefficients stored highest degree first, supporting
 * addition, scaling by a monomial and printing in powers of a. The constructor strips leading
 * zeros so that index 0 holds the leading coefficient, which isZero relies on. Each arithmetic
 * method returns either a new GaloisPoly built through that constructor or, when an operand is
 * zero, an existing instance.
 */
package app.codec.galois;

public final class GaloisPoly {
    public final int[] coefficients;
    public final GaloisField field;

    /**
     * Multiplies by coefficient * x^degree by scaling each coefficient and appending degree zeros
     * as the lowest terms; for example, [3, 1] times 2x^2 in FIELD_16 gives [6, 2, 0, 0].
     */
    public final GaloisPoly multiplyByMonomial(int i, int i2) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        GaloisField galoisField = this.field;
        // A zero coefficient returns the field's shared zero polynomial instead of an all-zero
        // array.
        if (i2 == 0) {
            return galoisField.zero;
        }
        int[] iArr = this.coefficients;
        int length = iArr.length;
        int[] iArr2 = new int[(i + length)];
        for (int i3 = 0; i3 < length; i3++) {
            iArr2[i3] = galoisField.multiply(iArr[i3], i2);
        }
        return new GaloisPoly(galoisField, iArr2);
    }

    @Override
    public final String toString() {
        int i;
        if (isZero()) {
            return "0";
        }
        // Each nonzero coefficient prints as 1 for log 0, a for log 1 and a^k otherwise, and is
        // left out when it is 1 on a non-constant term; in FIELD_16, [1, 0, 2] prints as x^2 + a.
        StringBuilder sb = new StringBuilder((this.coefficients.length - 1) * 8);
        for (int length = this.coefficients.length - 1; length >= 0; length--) {
            int[] iArr = this.coefficients;
            int i2 = iArr[(iArr.length - 1) - length];
            if (i2 != 0) {
                if (i2 < 0) {
                    sb.append(length == this.coefficients.length - 1 ? "-" : " - ");
                    i2 = -i2;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (length == 0 || i2 != 1) {
                    GaloisField galoisField = this.field;
                    if (i2 == 0) {
                        galoisField.getClass();
                        throw new IllegalArgumentException();
                    }
                    int i3 = galoisField.logTable[i2];
                    if (i3 == 0) {
                        i = 49;
                        sb.append((char) i);
                    } else if (i3 != 1) {
                        sb.append("a^");
                        sb.append(i3);
                    } else {
                        i = 97;
                        sb.append((char) i);
                    }
                }
                if (length != 0) {
                    if (length == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(length);
                    }
                }
            }
        }
        return sb.toString();
    }

    public GaloisPoly(GaloisField galoisField, int[] iArr) {
        if (iArr.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = galoisField;
        int length = iArr.length;
        // Arrays of length one, or without a leading zero, are kept as given and not copied, so
        // later changes to the caller's array show through.
        if (length <= 1 || iArr[0] != 0) {
            this.coefficients = iArr;
            return;
        }
        int i = 1;
        while (i < length && iArr[i] == 0) {
            i++;
        }
        // An all-zero input collapses to the single-element {0}, the form isZero expects.
        if (i == length) {
            this.coefficients = new int[]{0};
        } else {
            int[] iArr2 = new int[(length - i)];
            this.coefficients = iArr2;
            System.arraycopy(iArr, i, iArr2, 0, iArr2.length);
        }
    }

    public final GaloisPoly addOrSubtract(GaloisPoly galoisPoly) {
        int[] iArr;
        int[] iArr2;
        GaloisField galoisField = galoisPoly.field;
        GaloisField galoisField2 = this.field;
        if (galoisField2.equals(galoisField)) {
            if (isZero()) {
                return galoisPoly;
            }
            if (galoisPoly.isZero()) {
                return this;
            }
            int[] iArr3 = this.coefficients;
            int[] iArr4 = galoisPoly.coefficients;
            // Addition in characteristic two is XOR, so subtraction is the same operation. The
            // shorter array is aligned to the low-order end and the longer array's extra leading
            // terms are copied unchanged; for example, [1, 2, 3] plus [5, 3] gives [1, 7, 0].
            if (iArr3.length > iArr4.length) {
                iArr = iArr3;
                iArr2 = iArr4;
            } else {
                iArr = iArr4;
                iArr2 = iArr3;
            }
            int length = iArr2.length;
            int[] iArr5 = new int[iArr.length];
            int length2 = iArr.length - length;
            System.arraycopy(iArr, 0, iArr5, 0, length2);
            for (int length3 = length2; length3 < iArr.length; length3++) {
                iArr5[length3] = iArr2[length3 - length2] ^ iArr[length3];
            }
            // The constructor strips any leading terms that cancelled to zero.
            return new GaloisPoly(galoisField2, iArr5);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }
}
