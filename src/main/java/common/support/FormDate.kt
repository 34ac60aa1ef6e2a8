/*
 * Holds a date entered as three separate text fields; isOK is true only when FieldValidator
 * accepts the day, the month and the year.
 */
package common.support

import androidx.annotation.Keep
import app.ui.helpers.FieldValidator

@Keep
data class FormDate(
        val day: String? = null,
        val month: String? = null,
        val year: String? = null
) {
    fun isOK(): Boolean {
        return FieldValidator.isValid(day) &&
                FieldValidator.isValid(month) &&
                FieldValidator.isValid(year)
    }

}
