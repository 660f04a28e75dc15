/*
 * Holds a single signed URL, read from the snake_case key signed_url rather than signedURL.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SignedUrlResponse(
  @SerialName("signed_url") val signedUrl: String,
)
