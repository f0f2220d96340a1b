/*
 * Holds one schedule entry as the API delivers it and reduces it to the domain LiveInfo. Only the
 * start and end dates, description, comment, presenter and the Circulo_Resp_Autor image from
 * cutImages are read; the other fields are not used here. The date strings go through the private
 * parser, so a malformed date yields null rather than an exception.
 */
package com.nordetor.radio.features.live.data.live_info

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.nordetor.radio.features.live.domain.models.LiveInfo

data class ProgramScheduleDto(
    val id: String,
    val dateStart: String,
    val dateEnd: String,
    val altDateStart: String?,
    val altDateEnd: String?,
    val productId: Int,
    val centerId: Int,
    val radioStationId: String,
    val programId: Int,
    val sectionId: Int,
    val normalizedId: String,
    val description: String,
    val comment: String,
    val presenterId: Int,
    val emissionType: String,
    val duration: Int,
    val signalId: String?,
    val priority: Int,
    val urlHttp: String,
    val urlRtsp: String,
    val urlVideo: String,
    val startTimeVideo: String?,
    val endTimeVideo: String?,
    val presenter: String,
    val idRefMediateca: String,
    val cutImages: CutImagesDto,
    val idCollection: String,
    val defaultImage: String,
    val lowDelay: Boolean,
    val allDay: Boolean,
    val isAudio: Boolean,
    val eventId: String,
    val origin: String,
    val sportEvents: List<Any>,
    val createdAt: String,
    val updatedAt: String
) {
    /**
     * Arguments are positional, so their order must match LiveInfo's constructor: start, end,
     * description, comment, presenter, image.
     */
    fun toLiveInfo(): LiveInfo {
        return LiveInfo(
            parseDate(dateStart),
            parseDate(dateEnd),
            description,
            comment,
            // The deserializer may still leave this null despite the declared type
            presenter ?: "No disponible",
            cutImages.Circulo_Resp_Autor
        )
    }

    // The API writes dates with an offset such as +02:00; an unparseable one reaches LiveInfo as null.
    private fun parseDate(value: String): Date? =
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).parse(value) }.getOrNull()
}
