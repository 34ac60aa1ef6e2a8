/*
 * Declares a value parameter descriptor: its owner, index, vararg element type, default-value,
 * crossinline and noinline flags, and copying under a new owner, name and index.
 */
package app.descriptors

import annotations.AnnotationSet
import names.Name
import types.DescriptorType

interface ValueParameterDescriptor : VariableDescriptorLike, DescriptorLike {

    fun getContainingDeclaration(): DeclarationLike

    override fun getOriginal(): ValueParameterDescriptor?

    val varargElementType: DescriptorType?

    fun declaresDefaultValue(): Boolean

    fun isCrossinline(): Boolean

    fun isNoinline(): Boolean

    fun copy(newOwner: AnnotationSet, newName: Name, index: Int): ValueParameterDescriptor

    fun getIndex(): Int
}
