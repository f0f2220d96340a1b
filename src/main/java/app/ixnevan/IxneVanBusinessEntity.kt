/*
 * Wraps the home components of a LiveHomeResponse: build converts the response's home list through
 * LiveComponentsBusinessEntity.build and keeps nothing else from it.
 */
package app.ixnevan

import app.entity.LiveComponentsBusinessEntity
import app.content.response.LiveHomeResponse

data class IxneVanBusinessEntity(val home: List<LiveComponentsBusinessEntity>) {

    companion object {

        fun build(d: LiveHomeResponse): IxneVanBusinessEntity {

            return IxneVanBusinessEntity(

                home = LiveComponentsBusinessEntity.build(d.home)

                )
        }
    }
}
