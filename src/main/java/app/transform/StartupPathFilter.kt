package app.transform

import app.xhr.HttpRequest

class StartupPathFilter : TransformBase() {
    // Blocks /error requests until one of the startup paths has gone through
    override fun accepts(request: HttpRequest): Boolean {
        // A startup path switches active off for good, and from then on accepts returns false for
        // every request.
        if (active) {
            when (request.path) {
                in ignoredPaths -> active = false
                "/error" -> return false
            }
        }
        return active
    }

    override fun handleRequest(request: HttpRequest) {
    }

    companion object {
        val ignoredPaths = listOf("/init", "/start", "/offlineEvents")
    }
}
