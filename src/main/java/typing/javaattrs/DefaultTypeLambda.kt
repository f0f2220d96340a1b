/*
 * Deferred call; invoking it throws NullPointerException when constructor.a() returns null.
 */
package typing.javaattrs

import qu.p0_2

internal class DefaultTypeLambda(private val constructor: p0_2) :
    (() -> Any) {
    override fun invoke(): Any = a4.a_2.u(constructor.a()!!.r())
}
