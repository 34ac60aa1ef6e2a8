package utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs [executeOnAsync] on a background thread, then hands its result to [runOnMain] on the main thread. */
fun <I, O> launchAsyncTask(inputValue: I, executeOnAsync: (I) -> O, runOnMain: (O) -> Unit): Job =
    GlobalScope.launch(Dispatchers.IO) {
        val result = executeOnAsync(inputValue)
        withContext(Dispatchers.Main) { runOnMain(result) }
    }
