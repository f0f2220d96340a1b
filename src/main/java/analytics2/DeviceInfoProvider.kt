package analytics2

import android.content.Context

/**
 * Holds the application context for the device information that analytics reads; a single of the
 * app's container.
 */
class DeviceInfoProvider(val context: Context)
