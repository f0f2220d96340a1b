/*
 * A shared no-op used as WelraLorDialog's default accept action.
 */
package welralor

object EmptyAcceptAction : () -> Unit {
    override fun invoke() { }
}
