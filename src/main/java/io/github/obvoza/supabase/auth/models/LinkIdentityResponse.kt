package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response for linking an identity to a user.
 *
 * Contains the OAuth URL to redirect the user to for authentication
 * with the identity provider.
 */
@Serializable
public data class LinkIdentityResponse(
    /** The OAuth provider URL to redirect the user to. */
    @SerialName("url") val url: String,
    /** The name of the provider being linked. */
    @SerialName("provider") val provider: String? = null,
)
