package core

import core.model.UserID
import app.atom.Json
import app.atom.JsonNode
import app.atom.asBoolean
import app.atom.asInt
import app.atom.asString
import app.atom.asStringOrNull
import app.atom.get
import app.atom.isPresent

/**
 * subs stays null when "sub" is absent, a missing isConfirmed counts as unverified, and type comes
 * from the argument.
 */
fun Json.parseProfile(type: LoginType): Profile =
    Profile(
        id = get("id").asInt().let(::UserID),
        email = get("email").asString(),
        subs = get("sub")
            .takeIf { it.isPresent() }
            ?.let(JsonNode::parseSubscription),
        isVerified = get("isConfirmed").asBoolean() ?: false,
        urid = get("urid").asStringOrNull(),
        type = type
    )
