/*
 * Converts streaming signal data into business objects that carry the mount, the mount flag, the
 * priority and the streaming URL.
 */
package app.entity

import app.content.model.SignalsDataEntity

data class SignalsBusinessEntity(
	val mount: String,
	val mountLd: Boolean,
	val priority: Int,
	val urlStreaming: String
) {

	companion object {
		fun build(d: SignalsDataEntity) = with(d) {
			SignalsBusinessEntity(mount, mountLd, priority, urlStreaming)
		}

		/**
		 * A null list gives an empty list rather than null; otherwise the elements are converted
		 * in order.
		 */
		fun build(list: List<SignalsDataEntity>?): List<SignalsBusinessEntity> {
			val signals = ArrayList<SignalsBusinessEntity>()
			list?.forEach { signals.add(build(it)) }
			return signals
		}

	}
}
