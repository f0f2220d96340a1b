/*
 * Three secure-flag states: inherited, switched on or switched off.
 */
package app.secure

public enum class SecureFlag {
    Inherit,

    SecureOn,

    SecureOff,
}
