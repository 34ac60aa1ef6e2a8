/*
 * A click handler that finds the AppCompatActivity behind a Context and opens
 * RemoveAccountActivity from it, with a bundle of extras attached.
 */
package app.ui.screens.user

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.activity.ActivityUtils
import ui.screens.removeAccount.RemoveAccountActivity

 class RemoveAccountAction(val context: Context):()->Unit {
    override fun invoke() {
        ActivityUtils.findAppCompatActivity(context).let { activity->
            try {
                activity.startActivity(Intent(activity, RemoveAccountActivity::class.java).apply {
                    putExtras(bundleOf( *listOf<Pair<String, Any?>>(
                    ).toTypedArray()))
                })
            } catch (t: Exception){
                // If the activity cannot be started, the exception is shown in a snackbar on that
                // same activity.
                ActivityUtils.showErrorSnackbar(t,activity)

            }

        }

    }

}
