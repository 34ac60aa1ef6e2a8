/*
 * Accepts file names ending in .usid, ignoring case, whatever directory they are in.
 */
package app.session

import java.io.File
import java.io.FilenameFilter

internal class UsidFileFilter(val owner: SessionFileWriter) : FilenameFilter {

    override fun accept(dir: File?, filename: String): Boolean {
        return filename.lowercase().endsWith(".usid")
    }
}
