/*
 * Declares lookups of a package's subpackage names, narrowed by a name predicate, and of the class
 * descriptors it holds.
 */
package app.descriptors

import names.Name
import names.QualifiedName

interface PackageMemberScope {

    fun getSubpackageNames(name: QualifiedName, nameFilter: (Name) -> Boolean): Collection<QualifiedName>

    @Deprecated("")
    fun getClassesInPackage(name: QualifiedName): List<ClassDescriptorWithScope>
}
