/*
 * Request body for a signed URL, sent with expires_in and an optional transform that defaults to
 * null.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SignedUrlRequest(
  @SerialName("expires_in") val expiresIn: Long,
  val transform: SignedUrlTransformRequest? = null,
)
