/*
 * Carries the action name of a UI action event, serialized under the key action.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep

import io.didomi.sdk.ApiEventParameters

import serialization.JsonField

@Keep
data class UIActionApiEventParameters(
    @field:JsonField("action") val action: String
) : ApiEventParameters
