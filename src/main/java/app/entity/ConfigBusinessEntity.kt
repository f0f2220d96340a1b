package app.entity

import app.content.model.PreferencesProfileDataEntity

class ConfigBusinessEntity(
	val countryId: Int = 0,
	val radioStationId: Int = 0,
	val newsletter: List<PreferenceItem> = listOf(),
	val notifications: List<PreferenceItem> = listOf(),
	val platforms: List<PreferenceItem> = listOf(),
	val avatar: List<String> = listOf(),
	val wifi : Int = 0
) {

	companion object {
		/**
		 * Maps each entry in order, so an empty input gives an empty list.
		 */
		fun build(d: List<PreferencesProfileDataEntity>): List<ConfigBusinessEntity> {
			return d.run { map { build(it) } }
		}

		/**
		 * Only the three preference lists go through PreferenceItem.build; ids, avatar and wifi
		 * are carried over unchanged.
		 */
		fun build(d: PreferencesProfileDataEntity) = with(d) {
			ConfigBusinessEntity(countryId,
				radioStationId,
				newsletter.run { PreferenceItem.build(newsletter) },
				notifications.run { PreferenceItem.build(notifications) },
				platforms.run { PreferenceItem.build(platforms) },
				avatar,
				wifi)
		}

	}
}
