/*
 * Copies user profile data entities into UserProfile objects, singly or as an ordered list. Only
 * avatar can be changed after creation, and since this is a plain class, equality is by reference
 * rather than by field.
 */
package app.entity

import app.content.model.UserProfileDataEntity

class UserProfile(
        val alias: String = "",
        val birthaydate: String = "",
        val email: String = "",
        var avatar: String = "") {

    companion object {

        fun build(list: List<UserProfileDataEntity>): List<UserProfile> {
            return list.map {
                build(it)
            }
        }

        fun build(d: UserProfileDataEntity): UserProfile {
            return UserProfile(
                    d.alias,
                    d.birthaydate,
                    d.email,
                    d.avatar)
        }
    }
}
