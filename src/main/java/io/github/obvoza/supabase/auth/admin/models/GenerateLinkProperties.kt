/*
 * Serializable model of generated link properties that maps snake_case JSON keys onto camelCase
 * fields.
 */
package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class GenerateLinkProperties(
  @SerialName("action_link")
  val actionLink: String,
  @SerialName("email_otp")
  val emailOtp: String? = null,
  @SerialName("hashed_token")
  val hashedToken: String? = null,
  @SerialName("redirect_to")
  val redirectTo: String? = null,
  @SerialName("verification_type")
  val verificationType: String? = null
)
