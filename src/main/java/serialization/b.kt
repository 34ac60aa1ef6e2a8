/*
 * Joins the serialize and deserialize contracts, which share one descriptor property.
 */
package serialization

interface b<T> : d_2<T>, a_2<T>
