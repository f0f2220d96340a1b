/*
 * Shared function object that does nothing when invoked.
 */
package app.live.home

object UnitLambda : Function0<Unit> {
    override fun invoke() {
        // intentionally empty
    }
}
