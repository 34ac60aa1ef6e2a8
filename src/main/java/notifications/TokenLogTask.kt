/*
 * Writes the given token to the debug log whenever invoked as a function.
 */
package notifications

import android.util.Log

class TokenLogTask(private val token: String): () -> Unit {
    override fun invoke() {
        Log.d("FirebaseTokenOnNewToken", token)
    }

}
