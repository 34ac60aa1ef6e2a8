package app.ui.screens.favoriteProducts

/** Closes the add-product screen after a product was added, reporting RESULT_OK to its caller. */
typealias FinishWithResultAction = () -> Unit

/** Closes the add-product screen without a result (back). */
typealias FinishActivityAction = () -> Unit

/** Leaves the add-product screen for another one (the barcode scan). */
typealias NavigateAction = () -> Unit
