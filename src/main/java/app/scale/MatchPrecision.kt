package app.scale

/**
 * Whether to match precisely, approximately or automatically
 */
enum class MatchPrecision {

    EXACT,

    INEXACT,

    AUTOMATIC
}
