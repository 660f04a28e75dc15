package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Claims of a JWT payload; every claim may be absent. aud stays a JsonElement, since it is a
 * string or an array on the wire.
 */
@Serializable
data class JwtClaims(
    val iss: String? = null,
    val sub: String? = null,
    val aud: JsonElement? = null,
    val exp: Long? = null,
    val iat: Long? = null,
    val role: String? = null,
    val aal: AuthenticatorAssuranceLevel? = null,
    @SerialName("session_id") val sessionId: String? = null,
)
