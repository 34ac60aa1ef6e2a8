/*
 * Keeps DefaultItemAnimator's behaviour but sets every animation to 1 ms, so list changes show
 * without visible motion.
 */
package common.support

import androidx.annotation.Keep
import androidx.recyclerview.widget.DefaultItemAnimator

@Keep
class NoAnimItemAnimator : DefaultItemAnimator() {
    init {
        moveDuration = 1
        addDuration = 1
        changeDuration = 1
        removeDuration = 1
    }
}
