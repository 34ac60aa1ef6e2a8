package app.tallerio

import com.seldavel.tallerio.parseTallerio
import core.ShopResource
import app.atom.Json

/**
 * Passes the node and shop resource straight through to parseTallerio.
 */
private val ParseTallerioFunction = { node: Json, filter: ShopResource ->
    parseTallerio(node, filter)
}
