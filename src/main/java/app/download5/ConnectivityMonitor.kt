/*
 * Tracks whether the device is on Wi-Fi by registering a network callback once, at construction,
 * and keeping two volatile fields updated from it. After the callback is registered, the
 * constructor seeds isWifi from the active network's capabilities. The callback then overwrites
 * isWifi on every capability change and clears both fields only when the network recorded as Wi-Fi
 * is lost. Because the fields are volatile, readers on other threads see the latest write.
 */
package app.download5

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.download4.DownloadLogger

class ConnectivityMonitor(context: Context) {
    @Volatile var isWifi: Boolean = false
    /**
     * Holds network.toString() of the last network reported with Wi-Fi transport, so onLost can
     * tell whether the lost network is that one.
     */
    @Volatile var wifiNetworkId: String = ""
    init {
        DownloadLogger.log("init SERConnectivity")

        val connectivityManager = context.getSystemService(
           Context.CONNECTIVITY_SERVICE ) as? ConnectivityManager

        connectivityManager?.apply {
            val isMetered: Boolean = connectivityManager.isActiveNetworkMetered

            DownloadLogger.log("request network")

            requestNetwork(
              NetworkRequest.Builder().build(),
              object :
                 ConnectivityManager.NetworkCallback() {
                 override fun onCapabilitiesChanged(
                      network: Network,
                      networkCapabilities: NetworkCapabilities
                 ) {
                     // Any network's capability update overwrites isWifi, so an update from a
                     // non-Wi-Fi network sets it to false.
                     isWifi = networkCapabilities.hasTransport(
                                   NetworkCapabilities.TRANSPORT_WIFI
                                  )
                     if (isWifi) {
                        wifiNetworkId = network.toString()
                     }
                     DownloadLogger.log("capabilities changed :: network = $network wifi = $isWifi wifiId = ${wifiNetworkId} __ capabilities = $networkCapabilities")
                 }
                 override fun onLost(network: Network) {
                     // Losing a network other than the recorded Wi-Fi one leaves both fields
                     // unchanged.
                     if (wifiNetworkId == network.toString()) {
                         isWifi = false
                         wifiNetworkId = ""
                     }
                     DownloadLogger.log("lost :: network = $network wifi = $isWifi wifiId = ${wifiNetworkId}")
                 }
             } )

            // With no active network, getNetworkCapabilities gives null, and the elvis operator
            // turns that into false.
            isWifi =
            (
                connectivityManager.getNetworkCapabilities(
                       connectivityManager.activeNetwork
                ))?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        }

    }
}
