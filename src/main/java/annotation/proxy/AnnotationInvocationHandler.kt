/*
 * Answers calls on an annotation proxy. annotationType, toString and hashCode return the stored
 * class and the lazy values, which are computed on first use and then reused. A one-argument
 * equals goes to the equality handler. Every other method name is looked up in the member-value
 * map, and a missing name throws ReflectionError.
 */
package annotation.proxy

import errors.ReflectionError
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class AnnotationInvocationHandler(
    private val annotationType: Class<*>,
    private val toStringValue: Lazy<*>,
    private val hashCodeValue: Lazy<*>,
    private val equalsHandler: AnnotationEquals,
    private val memberValues: Map<String, Any>
): InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        return when (method.name) {
            "annotationType" -> annotationType
            "toString" -> toStringValue.value
            "hashCode" -> hashCodeValue.value
            "equals" -> if (args?.size == 1) {
                equalsHandler.matches(args.single())
            } else {
                memberValues.resolve(proxy, method, args)
            }
            else -> {
                memberValues.resolve(proxy, method, args)
            }
        }
    }

    private fun Map<String, *>.resolve(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        // Lookup is by method name only, so overloads with the same name share one value.
        return if (method.name in this) get(method.name)
            else throw ReflectionError("Method is not supported: $method (args: ${args.orEmpty().toList()})")
    }
}
