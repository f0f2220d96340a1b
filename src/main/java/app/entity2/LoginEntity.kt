package app.entity2

import json.SerializedName

/**
 * @title: LoginEntity.kt
 *
 */
data class LoginEntity(
        @SerializedName("Output") val output: OperationOutput)
