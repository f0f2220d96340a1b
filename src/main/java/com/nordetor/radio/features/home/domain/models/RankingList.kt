package com.nordetor.radio.features.home.domain.models

import android.content.Context
import com.nordetor.radio.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Represents a ranking list.
 *
 * @property date The date of the ranking list.
 * @property items The list of items in the ranking list.
 * @property headerContent Additional content displayed in the header section.
 */
data class RankingList(
    val date: Date,
    val items: List<RankingListItem>,
    val headerContent: HeaderContent,
) : HomeContentItem {
    /**
     * Returns a string representation of the date range for this ranking list.
     *
     * The method computes the range starting from the ranking list's [date] to seven
     * days later via the [Calendar.DAY_OF_MONTH] field and formats it using the
     * provided [context]'s string resources.
     *
     * @param context The context used to access the string resources.
     */
    fun getWeekRangeString(context: Context): String {
        val calendar = Calendar.getInstance()
        calendar.time = date

        val startDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Month names are always Spanish, whatever the device locale. The formatter and the
        // calendar both use the default time zone, so the day and month agree.
        val startMonth = SimpleDateFormat("MMMM", Locale("es", "ES")).format(date)
        // Calendar.add rolls over the month and year. For example, 28 May gives endDay 4 and
        // endMonth "junio".
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        val endDay = calendar.get(Calendar.DAY_OF_MONTH)
        val endMonth = SimpleDateFormat("MMMM", Locale("es", "ES")).format(calendar.time)

        return context.getString(R.string.week_range, startDay.toString(), startMonth, endDay.toString(), endMonth)
    }
}

// Extracts the video id from the first YouTube link, or "" when its url has none.
fun List<MediaLink>.getYoutubeId(): String? {
    // Null when no YouTube link exists.
    val url = this.find { it.type == MediaLink.Companion.MediaType.YOUTUBE }?.url
    return url?.let {
        // The lookbehind keeps only the text after a known prefix, ending at #, &, ? or newline,
        // so "youtu.be/abc?t=1" gives "abc".
        val videoIdPattern = "(?<=watch\\?v=|/videos/|/shorts/|/live/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*"
        val regex = videoIdPattern.toRegex()
        val matchResult = regex.find(it)
        matchResult?.value.orEmpty()
    }
}

fun List<MediaLink>.getYoutubeLink(): MediaLink? = this.find { it.type == MediaLink.Companion.MediaType.YOUTUBE }
