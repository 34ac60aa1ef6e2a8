package start

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * The tests of a class share one process, so an App that an earlier test started still follows the store while the
 * host sets up the next test, when it has no activity thread; a device has one for as long as the process lives.
 * A broadcast sent in that gap (the card widgets' refresh) is dropped here instead of failing the next test.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class BetweenTestsContextShadow : ShadowContextImpl() {
    @Implementation
    override fun sendBroadcast(intent: Intent) {
        if (RuntimeEnvironment.getActivityThread() != null) super.sendBroadcast(intent)
    }
}
