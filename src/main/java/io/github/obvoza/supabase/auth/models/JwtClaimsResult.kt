package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.json.JsonObject

/**
 * Parsed JWT claims along with raw payload and header metadata.
 *
 * @property claims Parsed claims from the payload.
 * @property header Parsed header.
 * @property signature Signature segment.
 * @property raw Raw claim object from payload.
 */
data class JwtClaimsResult(
    val claims: JwtClaims,
    val header: JwtHeader,
    val signature: String,
    val raw: JsonObject,
)
