/*
 * Sealed events with two singleton variants, one to load categories and one to refresh them.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class CategoriesE : UserSession {
    @Keep
    object CategoriesLoad : CategoriesE()

    @Keep
    object CategoriesRefresh : CategoriesE()
}
