/*
 * Serves either as one of two mappers, chosen by mode, or as a continuation that turns a task's
 * Bundle result into a registration id. Mode 1 delegates to LeafletDetailStateMapper, and every
 * other mode delegates to CountryFlowMapper.
 */
package callbacks2

import android.os.Bundle
import android.util.Log
import java.io.IOException
import ui.LeafletDetailStateMapper
import ui.screens.CountryFlowMapper

public class TokenResultMapper(public val target: Any, public val mode: Int) : e6.a_2<Any?, Any?>, ug.e<Any?, Any?> {
    public override fun a_6(o: Any?): Any? {
        when (this.mode) {
            1 -> {
                val anon = this.target as LeafletDetailStateMapper
                return anon.invoke(o) as qg.c_2
            }

            else -> {
                val anon = this.target as CountryFlowMapper
                return anon.invoke(o) as qg.c_2
            }
        }
    }

    // Reads the registration id from the response bundle, or fails with the reported error.
    public override fun then(g1: e6.g<Any?>): Any? {
        // A null Bundle is reported as SERVICE_NOT_AVAILABLE.
        val bundle = g1.m(IOException::class.java) as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var string2: String? = bundle.getString("registration_id")
        if (string2 == null) {
            // When no registration_id is present, the unregistered value is returned in its place.
            string2 = bundle.getString("unregistered")
            if (string2 == null) {
                val string3: String? = bundle.getString("error")
                // The RST error gets its own message, and any other error text is thrown as it is.
                // A bundle with none of the three keys is logged with a stack trace before the
                // call fails.
                if ("RST" == string3) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (string3 != null) {
                    throw IOException(string3)
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string2
    }
}
