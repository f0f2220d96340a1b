/*
 * Immutable set of four type attributes; withFlexibility returns a new instance that differs only
 * in flexibility and keeps the other three values.
 */
package typing.javaattrs

import at.s0_2
import kt.l_2
import typing.javaattrs.b_2

data class JavaTypeAttributes(
    val howThisTypeIsUsed: l_2,
    val flexibility: b_2,
    val isForAnnotationParameter: Boolean,
    val upperBoundOfTypeParameter: s0_2?
) {
    fun withFlexibility(flexibility: b_2): JavaTypeAttributes =
        JavaTypeAttributes(howThisTypeIsUsed, flexibility, isForAnnotationParameter, upperBoundOfTypeParameter)
}
