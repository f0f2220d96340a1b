/*
 * A singleton function reference of arity two whose invoke calls e on its first argument with the
 * second. It reports its owner through y_2.a and supplies fixed name and signature strings for
 * reflection.
 */
package metadata

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.y_2
import mu.w_2
import rs.f_2
import ut.h_2

object LoadFunctionReference : FunctionReference(2),
    (w_2, h_2) -> Any? {
    override fun invoke(p1: w_2, p2: h_2): Any? {
        return p1.e(p2)
    }

    override val name: String
        get() = "loadFunction"

    override fun getOwner(): f_2 {
        return y_2.a(w_2::class.java)
    }

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
}
