package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Full vector bucket details.
 */
@Serializable
public data class VectorBucket(
  val vectorBucketName: String,
  @SerialName("creationTime")
  val creationTime: Long? = null,
  @SerialName("encryptionConfiguration")
  val encryptionConfiguration: JsonObject? = null,
)
