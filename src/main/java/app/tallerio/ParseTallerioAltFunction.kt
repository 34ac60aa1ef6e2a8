package app.tallerio

import com.seldavel.tallerio.parseTallerio
import core.ShopResource
import app.atom.Json

/**
 * Identical to the other parseTallerio wrappers; arguments are forwarded unchanged.
 */
private val ParseTallerioAltFunction = { node: Json, model: ShopResource ->
    parseTallerio(node, model)
}
