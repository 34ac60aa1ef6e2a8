package app.tallerio

import com.seldavel.tallerio.parseTallerio
import core.ShopResource
import app.atom.Json

/**
 * Delegates directly to parseTallerio; no extra parsing or defaults happen here.
 */
private val ParseTallerioSecondFunction = { node: Json, model: ShopResource ->
    parseTallerio(node, model)
}
