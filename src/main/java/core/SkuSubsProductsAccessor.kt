/*
 * Member reference to AppState.skuSubsProducts; invoke it with an AppState to read it.
 */
package core

val SkuSubsProductsAccessor = AppState::skuSubsProducts
