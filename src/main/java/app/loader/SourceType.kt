/*
 * A plain enum of four values, with no fields or methods; declaration order gives ordinals 0 to 3.
 */
package app.loader

enum class SourceType {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
