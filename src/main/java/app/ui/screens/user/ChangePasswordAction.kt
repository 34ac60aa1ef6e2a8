/*
 * A click handler that finds the AppCompatActivity behind a Context and opens
 * ChangePasswordActivity from it.
 */
package app.ui.screens.user

import android.content.Context
import android.content.Intent
import app.activity.ActivityUtils
import ui.user.ChangePasswordActivity

class ChangePasswordAction(val context: Context):()->Unit {
    override fun invoke() {

        ActivityUtils.findAppCompatActivity(context).let { activity ->
            try{
                // The explicit Intent names the activity class directly.
                activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))

            }catch (ex: Exception){

            }
        }
    }

}
