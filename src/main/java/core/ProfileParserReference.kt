/*
 * Reads a JSON user node into a Profile, tagging it with the login type the caller passes in.
 */
package core

import core.model.UserID
import app.atom.JsonNode
import app.atom.asBoolean
import app.atom.asInt
import app.atom.asString
import app.atom.asStringOrNull
import app.atom.child as get
import app.atom.isNotObject

/**
 * The id is read as an int and wrapped in UserID, isConfirmed falls back to false when asBoolean
 * yields null, and urid may be null.
 */
fun JsonNode.parseProfile(type: LoginType): Profile =
    Profile(
        userID = get("id").asInt().let(::UserID),
        email = get("email").asString(),
        subscription = get("sub")
            .takeIf { isNotObject(it) }
            ?.let(::parseSubscription),
        isConfirmed = get("isConfirmed").asBoolean() ?: false,
        urid = get("urid").asStringOrNull(),
        loginType = type
    )
