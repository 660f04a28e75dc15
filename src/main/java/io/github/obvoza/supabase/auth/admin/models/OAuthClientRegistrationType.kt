/*
 * Names how an OAuth client was registered; each constant serializes to the same lowercase string
 * it keeps in value.
 */
package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OAuth client registration types
 */
@Serializable
public enum class OAuthClientRegistrationType(public val value: String) {
    @SerialName("dynamic") DYNAMIC("dynamic"),
    @SerialName("manual") MANUAL("manual")
}
