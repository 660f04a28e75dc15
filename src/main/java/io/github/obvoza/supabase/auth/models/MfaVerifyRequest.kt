/*
 * Models a request body that sends a factor id, challenge id and code as snake_case JSON strings.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MfaVerifyRequest(
  @SerialName("factor_id")
  val factorId: String,
  @SerialName("challenge_id")
  val challengeId: String,
  @SerialName("code")
  val code: String,
)
