package core

import androidx.annotation.Keep

/**
 * Defaults to false, so RegisteredEvent() means the picker was not shown.
 */
@Keep
data class RegisteredEvent(
    /**
     * Указывает показался ли диалог для выбора магазина.
     */
    val shopPickerShown: Boolean = false
)
