/*
 * Contract for an event to list its analytics properties as key-value string pairs; listing them
 * may throw IOException or NoSuchAlgorithmException.
 */
package zalbeLor

import androidx.annotation.Keep
import java.io.IOException
import java.security.NoSuchAlgorithmException

@Keep
interface FEvent {

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun propertyList(): List<Pair<String, String>>

}
