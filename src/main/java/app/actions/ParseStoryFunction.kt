/*
 * Turns one story JSON object into a Story. It reads cdn, id, logo, name, tallerio and is_top
 * through JsonExtractors and substitutes empty strings or false for absent optional fields. Each
 * tallerio element is passed, together with the cdn prefix, to ParseStoryLeafletFunction.INSTANCE.
 * Callers use the shared INSTANCE from the companion.
 */
package app.actions

import app.atom.JsonExtractors
import app.atom.JsonNode
import core.model.ShopID
import java.net.URI

class ParseStoryFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    (JsonNode) -> Story {

    public override fun invoke(json: JsonNode): Story {
        val cdnElement = JsonExtractors.child(json, "cdn")
        val cdnOrNull = JsonExtractors.asStringOrNull(cdnElement)
        var cdn = cdnOrNull
        if (cdn == null) {
            cdn = ""
        }
        val idElement = JsonExtractors.child(json, "id")
        // id is read with asInt rather than an OrNull variant, so unlike the other fields it gets
        // no default here.
        val shopIdInt = JsonExtractors.asInt(idElement)
        val shopID = ShopID(shopIdInt)
        val logoElement = JsonExtractors.child(json, "logo")
        val shopLogo = JsonExtractors.asStringOrNull(logoElement)
        // The logo is the cdn string with the logo path appended; e.g. cdn "img/" and logo "a.png"
        // give "img/a.png". Without a logo the URI is built from an empty string. URI.create
        // throws IllegalArgumentException if the joined string is not valid URI syntax.
        val logo = URI.create(if (shopLogo != null) "$cdn$shopLogo" else "")
        val nameElement = JsonExtractors.child(json, "name")
        val nameOrNull = JsonExtractors.asStringOrNull(nameElement)
        var shopName = nameOrNull
        if (shopName == null) {
            shopName = ""
        }
        val tallerioElement = JsonExtractors.child(json, "tallerio")
        val transform = ParseStoryLeafletFunction.INSTANCE
        // Each leaflet gets the same cdn prefix. Tallerio without an id parse to null and are
        // dropped here, so storyTallerio can be empty.
        val tallerioList = JsonExtractors.mapArray(tallerioElement) {
            transform(this, cdn)
        }.filterNotNull()
        val tallerioListOrErrorOrNull = tallerioList
        var storyTallerio = tallerioListOrErrorOrNull
        val isTopElement = JsonExtractors.child(json, "is_top")
        val isTopOrNull = JsonExtractors.asBooleanOrNull(isTopElement)
        var isTop = isTopOrNull
        // A null from asBooleanOrNull becomes false, so a story is only top when is_top is present
        // and true.
        if (isTop == null) {
            isTop = false
        }
        return Story(shopID, logo, shopName, isTop, storyTallerio)
    }

    public companion object {
        @JvmField
        public val INSTANCE: ParseStoryFunction = ParseStoryFunction(
            1,
            Class.forName("app.core.StoriesKt"),
            "parseStory",
            "parseStory(Lgr/Json;)Lapp/core/Story;",
            1
        )
    }
}
