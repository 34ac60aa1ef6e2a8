/*
 * Declares a descriptor that a TypeSubstitutor rewrites into another, with getOriginal narrowed to
 * this same interface.
 */
package app.descriptors

import types.substitution.TypeSubstitutor

interface SubstitutableDescriptor : DeclarationDescriptorLike {

    fun substitute(substitutor: TypeSubstitutor): SubstitutableDescriptor

    override fun getOriginal(): SubstitutableDescriptor
}
