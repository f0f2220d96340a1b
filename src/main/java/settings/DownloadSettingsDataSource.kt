package settings

import android.content.Context

/**
 * Download on Wi-Fi only, confirm before each download and the maximum space for downloads (bytes;
 * -1 = no limit), kept in their own SharedPreferences file.
 */
class DownloadSettingsDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("download_settings", Context.MODE_PRIVATE)

    fun isDownloadOnWifi(): Boolean = prefs.getBoolean("download_on_wifi", false)

    fun setDownloadOnWifi(enabled: Boolean) = prefs.edit().putBoolean("download_on_wifi", enabled).apply()

    fun isConfirmDownload(): Boolean = prefs.getBoolean("confirm_download", false)

    fun setConfirmDownload(enabled: Boolean) = prefs.edit().putBoolean("confirm_download", enabled).apply()

    fun getMaxSize(): Long = prefs.getLong("max_size", -1L)

    fun setMaxSize(size: Long) = prefs.edit().putLong("max_size", size).apply()
}
