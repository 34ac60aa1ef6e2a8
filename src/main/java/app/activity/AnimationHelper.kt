/*
 * Applies a duration, an optional delay and an end-or-cancel listener to a YoYo composer, then
 * starts it on the view.
 */
package app.activity

import android.view.View
import com.daimajia.androidanimations.library.YoYo

@JvmOverloads
fun YoYo.AnimationComposer.playAnimation(
    view: View,
    duration: Long,
    delayInMillis: Long? = null,
    endListener: () -> Unit = EmptyEndAction
) {
    this.apply {
        duration(duration)
        delayInMillis?.let {
            delay(it)
        }
        withListener(AnimatorEndListener(endListener))
    }.playOn(view)
}
