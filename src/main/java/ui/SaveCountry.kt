package ui

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Stores the chosen country code where the app reads it at start ("v1country_id").
 */
fun saveCountry(context: Context, countryCode: String) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("v1country_id", countryCode)
        .apply()
}
