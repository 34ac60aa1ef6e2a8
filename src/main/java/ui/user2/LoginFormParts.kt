package ui.user2

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import app.atom.ApiError

/** The text that the log-in and registration screens show for [this] error. */
@Composable
fun ApiError.ApiErrorMessage(): String = ApiErrorMessageLambda(this)(this)

/** The e-mail field's icon on the log-in screen. */
val EmailIcon: @Composable () -> Unit = { Icon(Icons.Filled.Email, contentDescription = null) }
