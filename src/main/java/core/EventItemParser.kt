package core

import app.atom.JsonExtractors
import app.atom.JsonNode
import core.model.CategoryID
import core.model.KimbinoEvent
import java.net.URI

/** Reads one entry of the category list's "events" array. */
object EventItemParser {
    /** The fields id, name and image are required; URI.create throws on a malformed image. */
    val parser: (JsonNode) -> KimbinoEvent = { json ->
        KimbinoEvent(
            image = URI.create(JsonExtractors.asString(JsonExtractors.child(json, "image"))),
            name = JsonExtractors.asString(JsonExtractors.child(json, "name")),
            id = CategoryID(JsonExtractors.asInt(JsonExtractors.child(json, "id")))
        )
    }
}
