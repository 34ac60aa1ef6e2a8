package app.atom

/**
 * The loading state of one resource (idle, content or failure), as the shop detail and search
 * screens name it.
 */
typealias ShopDetailResource<E, V> = TypedBase<E, V>
