/*
 * Reads the device's total RAM through ActivityManager and reports it in whole megabytes.
 */
package app.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context

class MemoryInfoReader (val application: Application) {
    companion object {
        @JvmStatic
        fun getTotalMemoryMb(context: Context): Int {
            val actManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)
            // Integer division drops any remainder below a megabyte, so 4,294,967,296 bytes
            // divided by 1,048,576 gives 4096.
            return (memInfo.totalMem / (1024 * 1024)).toInt()
        }
    }
}
