/*
 * Converts preference profile data entities into business-layer configs. The list overload hands
 * each element to the single-item build and keeps order and count.
 */
package app.entity

import app.content.model.PreferencesProfileDataEntity

/**
 * Every field defaults to zero or an empty list, so a config can be created with no arguments.
 */
class ConfigBusinessEntity(
	val countryId: Int = 0,
	val radioStationId: Int = 0,
	val newsletter: List<PreferenceItemBusinessEntity> = listOf(),
	val notifications: List<PreferenceItemBusinessEntity> = listOf(),
	val platforms: List<PreferenceItemBusinessEntity> = listOf(),
	val avatar: List<String> = listOf(),
	val wifi : Int = 0
) {

	companion object {
		/**
		 * An empty input list gives an empty result.
		 */
		fun build(d: List<PreferencesProfileDataEntity>): List<ConfigBusinessEntity> {
			return d.run { map { build(it) } }
		}

		/**
		 * Only the three preference lists go through PreferenceItemBusinessEntity.build; ids, avatar and wifi
		 * are carried over unchanged.
		 */
		fun build(d: PreferencesProfileDataEntity) = with(d) {
			// The arguments are positional, so their order must match the constructor's:
			// countryId, radioStationId, newsletter, notifications, platforms, avatar, wifi.
			ConfigBusinessEntity(countryId,
				radioStationId,
				newsletter.run { PreferenceItemBusinessEntity.build(newsletter) },
				notifications.run { PreferenceItemBusinessEntity.build(notifications) },
				platforms.run { PreferenceItemBusinessEntity.build(platforms) },
				avatar,
				wifi)
		}

	}
}
