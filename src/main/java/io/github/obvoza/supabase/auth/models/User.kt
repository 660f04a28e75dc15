package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.Serializable

/**
 * A user of the backend service's auth; only id is required.
 */
@Serializable
data class User(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
)
