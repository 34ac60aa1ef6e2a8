/*
 * Declares a type-like descriptor offering related types, subtype checks, a member scope, items
 * looked up by name and a conversion keyed by ToStringValue.
 */
package app.descriptors

import names.QualifiedName
import scope.MemberScope

interface KotlinTypeLike : DeclarationDescriptor {

    fun getStoriesItem(name: QualifiedName): StoriesItem

    fun getRelatedTypes(): List<KotlinTypeLike>

    fun isSubtypeOf(other: KotlinTypeLike): Boolean

    fun getMemberScope(): MemberScope

    fun <T> transform(key: ToStringValue): T
}
