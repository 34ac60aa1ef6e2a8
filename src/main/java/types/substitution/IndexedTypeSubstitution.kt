/*
 * Substitutes type arguments for type parameters by position. parameters and arguments are
 * parallel arrays, and a type maps to arguments[i] when its constructor belongs to the parameter
 * at index i. The substitution counts as empty when arguments is empty.
 */
package types.substitution

import app.descriptors.TypeParameterDescriptor

class IndexedTypeSubstitution(
    val parameters: Array<TypeParameterDescriptor>,
    val arguments: Array<TypeArgument>,
    val approximateCapturedTypes: Boolean
) : TypeSubstitution() {

    // This constructor always fails before the object is built.
    constructor() : this(throw NullPointerException(), emptyArray(), false)

    override fun isEmpty() = arguments.isEmpty()
    override fun isApproximateCapturedTypes() = approximateCapturedTypes

    override operator fun get(kotlinType: KotlinType): TypeArgument? {
        val typeParameter = kotlinType.typeConstructor().declarationDescriptor() as? TypeParameterDescriptor ?: return null
        val index = typeParameter.index
        // The bounds check and the constructor comparison reject a parameter from another
        // declaration that happens to share an index. The code relies on arguments being no
        // shorter than parameters.
        return if (index < parameters.size && parameters[index].typeConstructor() == typeParameter.typeConstructor()) arguments[index] else null
    }
}
