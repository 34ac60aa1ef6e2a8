package start

import android.content.Context
import com.datatheorem.android.trustkit.TrustKit
import com.datatheorem.android.trustkit.pinning.TrustManagerBuilder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/**
 * The host starts App once a test, and again where a test restarts it, all in one process; a device
 * starts it once a process. So each start here finds TrustKit and its trust manager as a new process would, not set up yet.
 */
@Implements(TrustKit::class)
class TrustKitShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun initializeWithNetworkSecurityConfiguration(context: Context, configurationResourceId: Int): TrustKit {
            ReflectionHelpers.setStaticField(TrustKit::class.java, "trustKitInstance", null)
            ReflectionHelpers.setStaticField(TrustManagerBuilder::class.java, "baselineTrustManager", null)
            return reflector(Real::class.java).initializeWithNetworkSecurityConfiguration(context, configurationResourceId)
        }
    }

    @ForType(TrustKit::class)
    interface Real {
        @Static
        @Direct
        fun initializeWithNetworkSecurityConfiguration(context: Context, configurationResourceId: Int): TrustKit
    }
}
