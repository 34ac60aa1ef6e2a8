package app.session

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ThreadDumper {

    /**
     * Builds a JSON representation of all threads with their state and backtrace.
     * The first frame of [causeThreadName] is returned as the last line; with [trimped]
     * set, the result holds only the cause thread once it is found.
     */
    fun captureThreadDump(causeThreadName: String?, trimped: Boolean): ParsedStackTrace {

        var parsedJSON = JSONArray ()
        // Thread.getAllStackTraces returns a snapshot whose iteration order is unspecified, so
        // thread order in the output is unspecified.
        val dump = Thread.getAllStackTraces ()
        var lastLine = ""

        @Suppress("LoopWithTooManyJumpStatements")
        for ((key, value) in dump) {

            try {
                // If thread found, mark it as cause thread
                val isCauseThread = key.name == causeThreadName

                val jTM = JSONObject ().apply {
                    put("title", key.name)
                    put("state", key.state)
                }

                val backTrace = JSONArray ()

                for (ste in value as Array<*>) {

                    // lastLine keeps only the top frame of the cause thread. It stays empty if no
                    // thread matches or the matching stack is empty.
                    if (isCauseThread && lastLine.isEmpty()) {
                        lastLine = ste.toString()
                    }

                    backTrace.put (ste.toString ())
                }

                jTM.put ("backtrace", backTrace)

                // With trimped, threads collected earlier are replaced by the cause thread alone
                // and later threads are not visited. Without it, the cause thread is added like
                // any other.
                if (isCauseThread && trimped) {
                    val jthreads = JSONArray ()
                    jthreads.put (jTM)
                    parsedJSON = jthreads
                    break
                } else {
                    parsedJSON.put (jTM)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return ParsedStackTrace(
            parsedJSON = parsedJSON,
            lastLine = lastLine
        )
    }
}
