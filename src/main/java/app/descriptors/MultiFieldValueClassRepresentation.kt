/*
 * Represents a value class by an ordered list of name-to-type pairs, plus a name-keyed map built
 * once for containsName lookups.
 */
package app.descriptors

import model.TypeMarker
import names.Name

class MultiFieldValueClassRepresentation<Type : TypeMarker>(
    @JvmField
    val underlyingPropertyNamesToTypes: ArrayList<Pair<Name, Type>>
) : ValueClassRepresentation<Type>() {

    @JvmField
    val propertiesByName: Map<Name, Type>

    init {
        propertiesByName = underlyingPropertyNamesToTypes.toMap()
        // toMap keeps only the last pair for a repeated name, so a smaller map reveals duplicates:
        // pairs (x, A) and (x, B) give one entry and construction throws.
        if (propertiesByName.size != underlyingPropertyNamesToTypes.size) {
            throw IllegalArgumentException("Some properties have the same names")
        }
    }

    override fun containsName(fieldName: Name): Boolean {
        return propertiesByName.containsKey(fieldName)
    }

    override fun toString(): String {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=$underlyingPropertyNamesToTypes)"
    }
}
