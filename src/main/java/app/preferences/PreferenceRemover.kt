/*
 * Editor action that removes one fixed key, passed to also() on an editor.
 */
package app.preferences

import android.content.SharedPreferences

class PreferenceRemover(val key: String) :
    (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.remove(key)
    }
}
