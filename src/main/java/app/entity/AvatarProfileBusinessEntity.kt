/*
 * Turns avatar profile data entities into business entities that hold only the photo URL, copied
 * unchanged. The list overload builds one result per input, in the same order, with capacity
 * preset to the input size.
 */
package app.entity

import app.content.model.AvatarProfileDataEntity

data class AvatarProfileBusinessEntity(
    val photoUrl: String = ""
) {

    companion object {
        fun build(d: List<AvatarProfileDataEntity>): List<AvatarProfileBusinessEntity> {
            val result = ArrayList<AvatarProfileBusinessEntity>(d.size)
            d.forEach {
                result.add(build(it))
            }
            return result
        }

        fun build(d: AvatarProfileDataEntity): AvatarProfileBusinessEntity {
            return with(d) {
                AvatarProfileBusinessEntity(
                    photoUrl = photoUrl
                )
            }
        }
    }
}
