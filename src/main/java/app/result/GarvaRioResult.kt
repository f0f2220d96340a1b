package app.result

/**
 * The result of a completed write or request that returns no data.
 */
class GarvaRioResult
