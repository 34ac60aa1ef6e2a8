package common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    /** The dispatcher event handlers run on: they do network and parsing work. */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
