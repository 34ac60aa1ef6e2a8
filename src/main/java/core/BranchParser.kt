/*
 * Turns one branch Json object into a BranchM by reading its fields one by one.
 */
package core

import app.atom.Json
import app.atom.asString
import app.atom.child
import app.atom.mapIndexed as mapList

/**
 * The opening-hour list goes through BranchListLoader's parseOpenHours per entry, and entries it
 * returns null for are dropped, so an empty or wholly unparsable list yields an empty open_hour.
 */
object BranchParser : (Json) -> BranchM {
    override fun invoke(obj: Json) =
        BranchM(
            id = BranchID(
                value = obj.child("_id").asString(),
            ),
            title = obj.child("title").asString(),
            sef = BranchSef(obj.child("sef").asString()),
            open_hour = obj.child("open_hour").mapList(BranchListLoader::parseOpenHours).filterNotNull(),
            street = obj.child("street").asString(),
        )
}
