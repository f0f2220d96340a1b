package managers

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Answers whether the device is online, for the application context it was built with.
 */
class NetworkManager(val context: Context) {

    val connectionChecker = ConnectionChecker()

    class ConnectionChecker {
        /**
         * False when there is no active network, as well as when it is not connected.
         */
        @Suppress("DEPRECATION")
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        fun showConnectionError(context: Context) {
            Toast.makeText(context, R.string.error_conexion_title, Toast.LENGTH_LONG).show()
        }
    }
}
