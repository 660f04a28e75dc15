/*
 * Serializable model that names one vector index by its bucket name and index name.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
public data class VectorIndexRequest(
    val vectorBucketName: String,
    val indexName: String,
)
