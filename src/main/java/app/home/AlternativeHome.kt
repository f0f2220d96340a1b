/*
 * Holds fallback home values: a Spanish service-problem message, stId, name, stUrl, and enabled,
 * which defaults to false.
 */
package app.home

import androidx.annotation.Keep

@Keep
data class AlternativeHome(val desc: String = "Hay un problema en los servicios de la aplicación, disculpe por los inconvenientes",
                           val stId: String = "001000",
                           val name: String = "ONDA99",
                           val stUrl: String = "",
                           val enabled: Boolean = false)
