/*
 * Declares a container descriptor that also exposes its qualified id, its default type and a
 * resolution scope for its inner classes.
 */
package app.descriptors

import names.QualifiedName
import resolve.ResolutionScope

interface ClassDescriptorWithScope : ContainerDescriptor {

    fun getClassId(): QualifiedName

    fun getDefaultType(): KotlinTypeLike

    fun getUnsubstitutedInnerClassesScope(): ResolutionScope
}
