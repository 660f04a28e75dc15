/*
 * Marks an OAuth client as public or confidential; SerialName and value hold the same lowercase
 * string.
 */
package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OAuth client types
 */
@Serializable
public enum class OAuthClientType(public val value: String) {
    @SerialName("public") PUBLIC("public"),
    @SerialName("confidential") CONFIDENTIAL("confidential")
}
