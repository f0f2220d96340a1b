/*
 * Deferred call: invoking it passes the parameter, the attributes' upper bound and a
 * DefaultTypeLambda over the owner to g.a.
 */
package typing.javaattrs

import at.s0_2
import typing.javaattrs.g
import qu.p0_2

class TypeParameterLazy(
    private val parameter: s0_2,
    private val attributes: JavaTypeAttributes,
    private val typeParameterOwner: p0_2
) :
    (() -> Any) {
    override fun invoke(): Any = g.a(
        parameter,
        attributes.upperBoundOfTypeParameter,
        DefaultTypeLambda(typeParameterOwner)
    )
}
