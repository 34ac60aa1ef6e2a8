/*
 * A click handler that turns the Context into an AppCompatActivity and finishes it, closing that
 * screen.
 */
package app.ui.screens.user

import android.content.Context
import app.activity.ActivityUtils

 class FinishActivityAction (val context: Context): ()->Unit{
    override fun invoke() {
         val activity=  ActivityUtils.toAppCompatActivity(context)
          activity.finish()
    }

}
