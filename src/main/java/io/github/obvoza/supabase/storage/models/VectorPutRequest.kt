/*
 * Serializable body carrying a vector bucket name, index name and vectors.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
public data class VectorPutRequest(
  val vectorBucketName: String,
  val indexName: String,
  val vectors: List<VectorObject>,
)
