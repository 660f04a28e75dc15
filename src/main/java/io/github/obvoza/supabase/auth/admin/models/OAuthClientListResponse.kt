package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.Serializable

/**
 * Response for OAuth client list
 */
@Serializable
public data class OAuthClientListResponse(
    val clients: List<OAuthClient> = emptyList(),
    val aud: String? = null
)
