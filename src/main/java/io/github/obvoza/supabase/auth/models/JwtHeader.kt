/*
 * Decodes a JWT header's alg, typ and kid fields; each stays null when absent.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JwtHeader(
    @SerialName("alg") val algorithm: String? = null,
    @SerialName("typ") val type: String? = null,
    @SerialName("kid") val keyId: String? = null,
)
