/*
 * Holds one token string, which Gson reads from the JSON field named token.
 */
package app.auth2

import com.google.gson.annotations.SerializedName

class AuthToken(
    @SerializedName("token")
    val token: String
)
