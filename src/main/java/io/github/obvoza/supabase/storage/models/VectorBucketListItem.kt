package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * A vector bucket reference (as returned in a list).
 */
@Serializable
public data class VectorBucketListItem(
  val vectorBucketName: String,
)
