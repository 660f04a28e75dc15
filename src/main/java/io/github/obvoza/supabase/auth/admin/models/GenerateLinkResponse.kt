package io.github.obvoza.supabase.auth.admin.models

import io.github.obvoza.supabase.auth.models.User
import kotlinx.serialization.Serializable

/**
 * Response to a generate-link request.
 */
@Serializable
public data class GenerateLinkResponse(
    val properties: GenerateLinkProperties,
    val user: User? = null,
)
