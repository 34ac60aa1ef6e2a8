package app.ui.common2

/**
 * The two positions of a [ModalSheetState] sheet.
 */
enum class BottomSheetValue2 {
    Hidden,
    Expanded,
}
