/*
 * A plain enum of two values, without fields; declaration order gives FILL ordinal 0 and FIT
 * ordinal 1.
 */
package app.scale

enum class ScaleMode {
    FILL,

    FIT
}
