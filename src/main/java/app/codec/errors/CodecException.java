/*
 * Exception for codec failures that only passes its message up to BaseException.
 */
package app.codec.errors;

import app.errors.BaseException;

public final class CodecException extends BaseException {
    public CodecException(String str) {
        super(str);
    }
}
