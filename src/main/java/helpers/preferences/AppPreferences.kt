/*
 * Holds app settings as properties whose shared-preference key is the property name, so renaming a
 * property such as notFirstRun3 changes its stored key.
 */
package helpers.preferences

import android.content.Context
import androidx.annotation.Keep
import core.BranchParams
import helpers.preferences.delegates.BoolSharedPrefsDelegate
import helpers.preferences.delegates.BranchParamsSharedPrefsDelegate
import helpers.preferences.delegates.LongSharedPrefsDelegate

@Keep
class AppPreferences(val context: Context) {
    var notFirstRun3 by BoolSharedPrefsDelegate
    var lastAPPStart by LongSharedPrefsDelegate
    var lastBranchIOAction: BranchParams? by BranchParamsSharedPrefsDelegate
}
