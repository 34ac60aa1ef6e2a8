/*
 * Defines one UserSession log event; when not given, the message is an empty map and the level is
 * WARNING.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import ui.screens.ScreenType

@Keep
sealed class LoggerE : UserSession {

    @Keep
    data class Log(
        val name: EventType,
        val screen: ScreenType,
        val message: Map<String, String> = emptyMap(),
        val level: LogLevel = LogLevel.WARNING,
    ) : LoggerE()
}
