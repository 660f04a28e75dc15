package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.Serializable

/**
 * A custom identity provider; id and type are required.
 */
@Serializable
public data class CustomProvider(
    val id: String,
    val type: CustomProviderType,
    val name: String? = null,
)
