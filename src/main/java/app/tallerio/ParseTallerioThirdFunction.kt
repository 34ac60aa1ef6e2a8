package app.tallerio

import com.seldavel.tallerio.parseTallerio
import core.ShopResource
import app.atom.Json

/**
 * Node and shop resource go unchanged to parseTallerio, nothing else.
 */
private val ParseTallerioThirdFunction = { node: Json, model: ShopResource ->
    parseTallerio(node, model)
}
