/*
 * Ltr and Rtl values for a layout's horizontal direction.
 */
package app.layout

public enum class LayoutDirection {
    Ltr,
    Rtl,
}
