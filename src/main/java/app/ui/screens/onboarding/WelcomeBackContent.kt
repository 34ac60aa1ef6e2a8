/*
 * A reusable function object that takes a Composer and an Int and calls
 * WelcomeBackComponents.WelcomeBack4Content again with the label, auth method, click handler,
 * session selector and model it was built with.
 */
package app.ui.screens.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import core.Session
import app.atom.ErrorWithMsg
import app.atom.TypedBase

 class WelcomeBackContent(val label: String,
                                   val modifier: AuthMethod,
                                   val onClick: () -> Unit,
                                   val sessionSelector: TypedBase<ErrorWithMsg, Session?>,
                                   val model: WelcomeBackModel,
                                   val changed: Int): kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override operator  fun invoke(p1: Composer, p2: Int){
        // The stored changed flags are ORed with 1 and then passed through Compose's
        // updateChangedFlags before being handed on.
        WelcomeBackComponents.WelcomeBack4Content(label,modifier,onClick, sessionSelector, model, p1, updateChangedFlags(changed or 1))

    }

}
