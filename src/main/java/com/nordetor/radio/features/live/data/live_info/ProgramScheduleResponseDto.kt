package com.nordetor.radio.features.live.data.live_info

import Ha.b_2

/**
 * The list is read from the "hydra:member" key and the total from "hydra:totalItems".
 */
data class ProgramScheduleResponseDto(
    @b_2("hydra:member")
    val schedules: List<ProgramScheduleDto>,
    @b_2("hydra:totalItems")
    val totalItems: Int
)
