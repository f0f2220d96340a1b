// Stand-in for the Compass analytics SDK (see CompassTracking.kt): where the SDK keeps the
// application context.
package com.galrerel.compass.tracker

import android.content.Context

object ServiceLocator {
    var appContext: Context? = null
}
