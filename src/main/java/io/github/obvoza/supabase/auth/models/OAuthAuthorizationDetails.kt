package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Authorization details
 *
 * Contains information about the authorization request, client, and user.
 *
 * @property authorizationId The authorization ID
 * @property redirectUri The OAuth client redirect URI
 * @property redirectUrl The redirect URL for OAuth flow
 * @property client Client information
 * @property user User information
 * @property scope Scopes being requested
 */
@Serializable
data class OAuthAuthorizationDetails(
    @SerialName("authorization_id")
    val authorizationId: String? = null,
    @SerialName("redirect_url")
    val redirectUrl: String? = null,
    @SerialName("redirect_uri")
    val redirectUri: String? = null,
    val client: OAuthAuthorizationClient? = null,
    val user: OAuthAuthorizationUser? = null,
    val scope: String? = null,
)
