package app.shops

import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine scope handed to screen content to launch its work in; [kind] tells which helper
 * made it. Work launched here is cancelled with [scope].
 */
class ScopeLauncher(
    private val scope: CoroutineScope,
    val kind: Int,
) : CoroutineScope by scope
