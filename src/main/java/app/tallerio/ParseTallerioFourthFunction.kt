package app.tallerio

import com.seldavel.tallerio.parseTallerio
import core.ShopResource
import app.atom.Json

/**
 * Another direct parseTallerio call; the filter parameter is a ShopResource.
 */
private val ParseTallerioFourthFunction = { node: Json, filter: ShopResource ->
    parseTallerio(node, filter)
}
