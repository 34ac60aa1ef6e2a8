/*
 * Enumerates genders, each paired with an integer id; OTHER uses -1.
 */
package core

import androidx.annotation.Keep

@Keep
enum class Gender constructor(val id: Int) {

    @Keep
    MALE(1),

    @Keep
    FEMALE(2),

    @Keep
    OTHER(-1)
}
