/*
 * Weekdays numbered from Monday 1 to Sunday 7, each with a three-letter name.
 */
package core

import androidx.annotation.Keep

@Keep
enum class Day(val numberOfDay: Int, val altName: String) {
    MO(1, "Mon"),
    TU(2, "Tue"),
    WE(3, "Wed"),
    TH(4, "Thu"),
    FR(5, "Fri"),
    SA(6, "Sat"),
    SU(7, "Sun")
}
