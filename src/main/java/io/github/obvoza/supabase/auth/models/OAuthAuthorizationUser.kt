package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.Serializable

/**
 * Authorization user information
 *
 * @property id User ID
 * @property email User email
 */
@Serializable
data class OAuthAuthorizationUser(
  val id: String,
  val email: String,
)
