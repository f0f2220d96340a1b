package reflection

import kotlin.reflect.KClass

/**
 * The class's qualified name, the key under which AnalyticsTracker names its screens.
 */
fun KClass<*>.resolveClassName(): String = qualifiedName.orEmpty()
