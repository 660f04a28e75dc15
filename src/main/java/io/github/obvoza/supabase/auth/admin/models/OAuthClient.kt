package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A registered OAuth client; only client_id is required.
 */
@Serializable
public data class OAuthClient(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_name") val clientName: String? = null,
    @SerialName("client_type") val clientType: OAuthClientType? = null,
    @SerialName("registration_type") val registrationType: OAuthClientRegistrationType? = null,
    @SerialName("token_endpoint_auth_method") val tokenEndpointAuthMethod: OAuthClientTokenEndpointAuthMethod? = null,
    @SerialName("redirect_uris") val redirectUris: List<String> = emptyList(),
)
