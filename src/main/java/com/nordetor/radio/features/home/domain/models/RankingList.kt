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
