/*
 * Runs each task immediately on the calling thread, without queueing.
 */
package executor

import java.util.concurrent.Executor

object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
