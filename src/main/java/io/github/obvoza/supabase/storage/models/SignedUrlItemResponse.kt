/*
 * Holds one object path and its signed URL, read from the JSON key signedURL.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SignedUrlItemResponse(
  val path: String,
  @SerialName("signedURL") val signedUrl: String,
)
