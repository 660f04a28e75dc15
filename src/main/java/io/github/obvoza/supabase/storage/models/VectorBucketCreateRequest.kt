package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Request body for creating a vector bucket.
 */
@Serializable
public data class VectorBucketCreateRequest(
  val vectorBucketName: String,
)
