/*
 * Runs background with params on a new Dispatchers.Default scope, then passes its result to
 * onPostExecute on the main thread and logs anything onPostExecute throws.
 */
package app.activity

import androidx.annotation.MainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@MainThread
fun <T> kotlinxCoroutinesDefault(
    params: String?,
    background: (String?) -> T?,
    onPostExecute: (T?) -> Unit
): Job {
    return CoroutineScope(Dispatchers.Default).launch {
        val result: T? = background(params)
        // If the returned Job is cancelled during the switch to Main, the cancellation surfaces
        // here as a Throwable and is logged instead of rethrown.
        try {
            withContext(Dispatchers.Main) {
                try {
                    onPostExecute(result)
                } catch (exception: Exception) {
                    Timber.e(exception)
                }
            }
        } catch (error: Throwable) {
            Timber.e(error)
        }
    }
}
