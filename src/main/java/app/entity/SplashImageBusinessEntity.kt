/*
 * Wraps a splash image data entity's photo URL in a business object.
 */
package app.entity

import app.content.model.SplashImageDataEntity

data class SplashImageBusinessEntity(
	val photoUrl: String
) {

	companion object {
		fun build(d: SplashImageDataEntity) = with(d) {
			SplashImageBusinessEntity(photoUrl)
		}

	}
}
