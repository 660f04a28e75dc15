/*
 * Lists the token endpoint authentication methods; each constant serializes to the same string it
 * keeps in value.
 */
package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OAuth client token endpoint auth methods
 */
@Serializable
public enum class OAuthClientTokenEndpointAuthMethod(public val value: String) {
    /**
     * NONE is written as the literal string none, not as a JSON null.
     */
    @SerialName("none") NONE("none"),
    @SerialName("client_secret_basic") CLIENT_SECRET_BASIC("client_secret_basic"),
    @SerialName("client_secret_post") CLIENT_SECRET_POST("client_secret_post")
}
