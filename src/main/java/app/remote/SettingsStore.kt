package app.remote

class SettingsStore(
    val prefs: AppPreferences,
    val reference: re.e_2
) : ResponseHolder<Any?>() {

    /**
     * Starts false for every new instance.
     */
    var loaded = false
    /**
     * Must be assigned before its first read, or access throws.
     */
    lateinit var handler: RequestHandler
}
