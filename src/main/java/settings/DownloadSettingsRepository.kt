package settings

/**
 * The download settings that the download manager reads and the preference screens write,
 * through its data source.
 */
class DownloadSettingsRepository(val dataSource: DownloadSettingsDataSource)
