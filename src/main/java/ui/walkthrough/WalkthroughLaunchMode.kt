/*
 * Enumerates two walkthrough launch modes, with @Keep on the type and each constant.
 */
package ui.walkthrough

import androidx.annotation.Keep

@Keep
enum class WalkthroughLaunchMode {
    @Keep
    Settings,
    @Keep
    Launch
}
