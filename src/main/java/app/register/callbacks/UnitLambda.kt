/*
 * Shared no-argument function that does nothing, usable wherever a callback is required.
 */
package app.register.callbacks

internal object UnitLambda : Function0<Unit> {
    override fun invoke() {
        return
    }
}
