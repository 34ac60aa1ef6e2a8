/*
 * Singleton event object whose only FE constructor argument is the string cards_are_synchronized.
 */
package zalbeLor

import androidx.annotation.Keep

@Keep
object CardsSynchronized: FE("cards_are_synchronized")
