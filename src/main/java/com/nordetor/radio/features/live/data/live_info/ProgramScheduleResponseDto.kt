/*
 * Gson maps a Hydra collection's hydra:member array to schedules and hydra:totalItems to
 * totalItems.
 */
package com.nordetor.radio.features.live.data.live_info

import com.google.gson.annotations.SerializedName

data class ProgramScheduleResponseDto(
    @SerializedName("hydra:member")
    val schedules: List<ProgramScheduleDto>,
    @SerializedName("hydra:totalItems")
    val totalItems: Int
)
