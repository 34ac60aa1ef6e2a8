/*
 * Country entry pairing a code with name and optional flag resources.
 */
package ui

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
class Country(val code: String, @StringRes val name: Int, @DrawableRes val flag: Int?)
