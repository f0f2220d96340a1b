/*
 * Lists the nav bar destinations, each carrying a fixed link string.
 */
package com.nordetor.radio.features.navbar.domain.models

enum class NavVarLinks(val link: String) {
    HOME("los40://home"),
    MUSIC("los40://musica"),
    LIST("los40://list"),
    PROGRAMS("los40://programs"),
    PERSONAL("los40://personal"),
    NEWS("los40://news");

    companion object {
        /**
         * Matches the constant name case-insensitively, so "news" gives NEWS; an unknown value
         * gives null.
         */
        fun fromString(value: String) = NavVarLinks.entries.firstOrNull {
            it.name.equals(value, ignoreCase = true)
        }
    }
}
