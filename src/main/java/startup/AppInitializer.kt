package startup

import android.content.Context

/**
 * The start-up step the Application runs after publishing the image loader and before consent
 * set-up. Nothing else in the program names it or says what it starts, so it starts nothing.
 */
object AppInitializer {

    fun initialize(context: Context) {
    }
}
