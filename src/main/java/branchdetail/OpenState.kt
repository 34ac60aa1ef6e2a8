package branchdetail

/**
 * The state of one opening-hours row: [isOpen] marks today's row, drawn black and bold.
 */
data class OpenState(val isOpen: Boolean)
