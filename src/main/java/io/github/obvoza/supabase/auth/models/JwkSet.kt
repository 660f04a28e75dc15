/*
 * Maps a JSON key set's "keys" array, which decodes as empty when absent.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JwkSet(
    @SerialName("keys") val keys: List<Jwk> = emptyList(),
)
