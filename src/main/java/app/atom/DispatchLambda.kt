package app.atom

import com.google.android.play.core.appupdate.AppUpdateInfo

class DispatchLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    // kind selects which of the merged lambda bodies runs
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Returns the captured value and ignores the argument.
            0 -> captured
            1 -> {
                val typeParameter = p1 as td.x
                val resolver = captured as pd.h_2
                val index = resolver.d[typeParameter]
                if (index != null) {
                    val context = resolver.a
                    val child = pd.g(context.a, resolver, context.c)
                    val declaration = resolver.b
                    qd.x(pd.b.b(child, declaration.annotations), typeParameter,
                        resolver.c + index, declaration)
                } else {
                    // Null when the map has no entry for the argument.
                    null
                }
            }
            else -> {
                val info = p1 as AppUpdateInfo
                // In Play Core, 2 is UPDATE_AVAILABLE and install status 2 is DOWNLOADING, so a
                // running download is not announced again.
                if (info.updateAvailability() == 2 && info.installStatus() != 2) {
                    (captured as UpdateAvailableHandler).invoke(info.availableVersionCode())
                }
                // Any kind other than 0 and 1 runs this branch and returns Unit.
                Unit
            }
        }
}
