package app.home

import app.annotation.Keep2

/**
 * Every field has a default, so this builds with no arguments and starts disabled.
 */
@Keep2
data class AlternativeHome(val desc: String = "Hay un problema en los servicios de la aplicación, disculpe por los inconvenientes",
                           val stId: String = "001000",
                           val name: String = "ONDA99",
                           val stUrl: String = "",
                           val enabled: Boolean = false)
