/*
 * Streams one JSON object for a card sync request with three arrays: createCards, updateCards and
 * deleteCards. writeTo writes the outer braces itself and hands JsonWriter the sink's writeUtf8 as
 * its output for the properties between them. Create entries carry no id, while update entries
 * repeat the same fields plus the id.
 */
package app.card

import core.model.Card
import json.builder.JsonObjectWriter
import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class CardsSyncBody(
    private val createdCards: List<Card>,
    private val updatedCards: List<Card>,
    private val deletedCards: List<Card>
) : RequestBody() {

    override fun contentType(): MediaType {
        return "application/json; charset=utf-8".toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        JsonWriter(sink::writeUtf8).apply {
            writeArrayProperty(
                "createCards",
                createdCards
                    .map({
                        // Here this is the enclosing JsonWriter from apply, passed along with the
                        // lambda that writes the entry's fields.
                        JsonObjectWriter({
                            writeStringProperty("country", it.country)
                            // shop_id and shop_logo appear only when the card has them; is_top is
                            // sent as 1 or 0 rather than a boolean.
                            it.shopId?.let { it.value.writeProperty("shop_id") }
                            writeStringProperty("card_id", it.card_id)
                            (if (it.is_top) 1 else 0).writeProperty("is_top")
                            it.shopLogo?.let { writeStringProperty("shop_logo", it.toString()) }
                            writeStringProperty("shop_name", it.shopName)
                            writeStringProperty("cardName", it.cardName)
                            writeStringProperty("codeType", it.codeType)
                            writeStringProperty("note", it.note)
                        }, this)
                    })
            )
            // Cards without an id are dropped from updateCards, so every update entry has an id;
            // for example, three updated cards with one null id send two entries.
            writeArrayProperty(
                "updateCards",
                updatedCards
                    .filter({ it.id != null })
                    .map({
                        JsonObjectWriter(
                            {
                                it.id.writeProperty("id")
                                writeStringProperty("country", it.country)
                                it.shopId?.let { it.value.writeProperty("shop_id") }
                                writeStringProperty("card_id", it.card_id)
                                (if (it.is_top) 1 else 0).writeProperty("is_top")
                                it.shopLogo?.let { writeStringProperty("shop_logo", it.toString()) }
                                writeStringProperty("shop_name", it.shopName)
                                writeStringProperty("cardName", it.cardName)
                                writeStringProperty("codeType", it.codeType)
                                writeStringProperty("note", it.note)
                            }, this
                        )
                    })
            )
            // Deleted cards are passed as the list itself rather than mapped to field writers, so
            // their form depends on how writeArrayProperty handles Card.
            writeArrayProperty("deleteCards", deletedCards)
        }
        sink.writeUtf8("}")
    }
}
