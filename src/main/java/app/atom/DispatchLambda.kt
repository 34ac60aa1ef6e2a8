package app.atom

import com.google.android.play.core.appupdate.AppUpdateInfo

class DispatchLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    // kind selects which of the merged lambda bodies runs
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Returns the captured value and ignores the argument.
            0 -> captured
            else -> {
                val info = p1 as AppUpdateInfo
                // In Play Core, 2 is UPDATE_AVAILABLE and install status 2 is DOWNLOADING, so a
                // running download is not announced again.
                if (info.updateAvailability() == 2 && info.installStatus() != 2) {
                    (captured as (Int) -> Unit).invoke(info.availableVersionCode())
                }
                // Any kind other than 0 runs this branch and returns Unit.
                Unit
            }
        }
}
