package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.LinkedList

/**
 * A thread-safe file writer for debug logs with automatic file trimming capabilities.
 *
 * This class manages writing debug log messages to a file while ensuring thread safety
 * through mutex locks and handling write operation synchronization.
 *
 * @property file The target log file
 * @property ioDispatcher Dispatcher for IO operations
 */
class DebugLogFileWriter internal constructor(
    val file: File,
    private val ioDispatcher: of.b
) {
    /**
     * While true, log queues lines in pendingLines. They are written ahead of the next line logged
     * after it turns false.
     */
    var isWriting = false
    val writeMutex = Mutex()
    /**
     * Touched only inside writeMutex, through log and flushToFile.
     */
    private val pendingLines = LinkedList<String>()

    init {
        try {
            file.parentFile?.mkdirs()
            // createNewFile leaves an existing file and its contents untouched.
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Trims the log file once it reaches 1,000,000 bytes.
     *
     * Process:
     * 1. Checks if file size has reached 1,000,000 bytes
     * 2. Copies the selected lines into a temporary file
     * 3. Replaces original file with temporary file
     */
    fun trimFile() {
        try {
            if (file.length() >= 1000000) {
                val keepLines = 250
                // This is always 250, since keepLines is fixed.
                val startIndex = maxOf(0, keepLines)

                // The temp file sits beside the log, so the rename stays in one directory.
                val tempFile = File(file.parent, "temp_${file.name}")
                file.bufferedReader(Charsets.UTF_8).use { reader ->
                    val lines = reader.lineSequence()
                    tempFile.bufferedWriter(Charsets.UTF_8).use { writer ->
                        ef.t.l(lines, startIndex).forEach { line ->
                            writer.write(line)
                            writer.newLine()
                        }
                    }
                }
                // Failures here go to the catch below and are only printed.
                if (!file.delete()) {
                    throw IOException("Failed to delete original file")
                }
                if (!tempFile.renameTo(file)) {
                    throw IOException("Failed to rename temp file")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes a log line to the file in a thread-safe manner, or queues it while
     * [isWriting] is set.
     *
     * @param line The message to write
     */
    fun log(line: String) {
        // Returns at once; the write runs on ioDispatcher while the mutex is held.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                writeMutex.withLock {
                    if (!isWriting) {
                        withContext(ioDispatcher) { flushToFile(line) }
                    } else {
                        pendingLines.offer(line)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Queued lines go first so they stay ahead of line. trimFile runs after every append.
     */
    private fun flushToFile(line: String) {
        while (pendingLines.isNotEmpty()) {
            val message = pendingLines.poll()
            // A failing append loses only that message; the loop continues.
            try {
                file.appendText("$message\n")
                trimFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            file.appendText("$line\n")
            trimFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
