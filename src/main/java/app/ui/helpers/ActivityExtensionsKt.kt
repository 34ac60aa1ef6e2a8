/*
 * Activity helpers that hide the soft keyboard and read optional string extras.
 */
package app.ui.helpers

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.hideKeyboard() {
    val inputMethodManager: InputMethodManager =
        getSystemService("input_method") as InputMethodManager
    // With nothing focused, a new View stands in to supply windowToken.
    inputMethodManager.hideSoftInputFromWindow(
        (currentFocus
            ?: View(this)).windowToken,
        0
    )
}

/**
 * Returns null when the key is absent, without calling getStringExtra.
 */
fun ComponentActivity.getStringExtraOrNull(key: String): String? =
    if (intent.hasExtra(key))
        intent.getStringExtra(key)
    else null
