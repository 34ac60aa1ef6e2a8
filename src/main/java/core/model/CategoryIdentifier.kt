/*
 * Name and id contract implemented by the category and event models.
 */
package core.model

import androidx.annotation.Keep

@Keep
interface CategoryIdentifier {

    val name: String

    val id: CategoryID

}
