/*
 * Enumerates two media kinds, none and image, in that ordinal order.
 */
package app.media;

public enum MediaType {
    NONE,
    IMAGE
}
