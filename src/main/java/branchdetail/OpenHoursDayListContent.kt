/*
 * Renders a column of opening-hour lines, one per list entry in order. Each entry's day number
 * becomes a localized name through the given Context, and its times and OpenState go to
 * OpenHourLineItem.
 */
package branchdetail

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import core.OpenHourOfDay
import helpers.getStringCompat
import sk.kimbinogreen.kimbino.R

class OpenHoursDayListContent(val context : Context) {
    @Composable
    operator fun invoke(dayList : List<Pair<OpenHourOfDay?,OpenState>>) {

        Column( verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            dayList.forEach {
                // Day 1 maps to the Monday string and day 7 to Sunday, and any other number falls
                // back to Monday. A null day gives an empty name.
                val dayName = it.first?.let { day ->
                    when (day.dayOfWeek) {
                        1 -> getStringCompat(R.string.monday,context)
                        2 -> getStringCompat(R.string.tuesday,context)
                        3 -> getStringCompat(R.string.wednesday,context)
                        4 -> getStringCompat(R.string.thursday,context)
                        5 -> getStringCompat(R.string.fridayy,context)
                        6 -> getStringCompat(R.string.satruday,context)
                        7 -> getStringCompat(R.string.sunday,context)
                        else -> getStringCompat(R.string.monday,context)
                    }
                } ?: ""
                // A null day also blanks both times, but isOpen still comes from the pair's
                // OpenState, so the line is drawn even with no hours.
                OpenHourLineItem(Modifier, day = dayName, openTime = it.first?.from ?: "", closeTime = it.first?.to ?: "", isOpen = it.second.isOpen)
            }
        }
    }
}
