package app.entity2

import com.google.gson.annotations.SerializedName

/**
 * @title: LoginEntity.kt
 *
 */
data class LoginEntity(
        @SerializedName("Output") val output: OperationOutput)
