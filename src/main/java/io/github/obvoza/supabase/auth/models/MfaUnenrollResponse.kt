/*
 * Maps a JSON object with one required string field, "id", for deserialization.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MfaUnenrollResponse(
  @SerialName("id")
  val id: String,
)
