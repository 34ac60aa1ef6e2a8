/*
 * Turns one tallerio JSON element into a StoryLeaflet, or into null when asIntOrNull yields no id;
 * ParseStoryFunction filters those nulls out. A missing name becomes an empty string, and the
 * thumbnail path gets the cdn prefix that the caller passes in.
 */
package app.actions

import app.atom.JsonExtractors
import app.atom.JsonNode
import core.model.LeafletID

class ParseStoryLeafletFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    (JsonNode, String) -> StoryLeaflet? {

    public override operator fun invoke(json: JsonNode, cdn: String): StoryLeaflet? {
        val idElement = JsonExtractors.child(json, "id")
        val idOrNull = JsonExtractors.asIntOrNull(idElement)
        val leafletID = if (idOrNull != null) {
            LeafletID(idOrNull.toInt())
        } else {
            null
        }
        val id = leafletID

        // Null here is the signal ParseStoryFunction filters on, so leaflets without an id never
        // reach a Story.
        if(id == null) return null

        val nameElement = JsonExtractors.child(json, "name")
        val nameOrNull = JsonExtractors.asStringOrNull(nameElement)
        var name = nameOrNull

        if(name == null) name = ""

        val thumbnailElement = JsonExtractors.child(json, "thumbnail")
        val thumbnailOrNull = JsonExtractors.asStringOrNull(thumbnailElement)
        // Same joining rule as the story logo: cdn "img/" and thumbnail "t.jpg" give "img/t.jpg".
        // A missing thumbnail gives an empty string rather than the bare cdn.
        val thumbnail = if (thumbnailOrNull != null) "$cdn$thumbnailOrNull" else ""
        return StoryLeaflet(id, name, thumbnail)
    }

    public companion object {
        @JvmField
        public val INSTANCE: ParseStoryLeafletFunction = ParseStoryLeafletFunction(
            2,
            Class.forName("app.core.StoriesKt"),
            "parseStoryLeaflet",
            "parseStoryLeaflet(Lgr/Json;Ljava/lang/String;)Lapp/core/StoryLeaflet;",
            1
        )
    }
}
