package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * A vector index; metadataConfiguration and creationTime may be absent.
 */
@Serializable
public data class VectorIndex(
    val indexName: String,
    val vectorBucketName: String,
    val dataType: VectorDataType,
    val dimension: Int,
    val distanceMetric: VectorDistanceMetric,
    val metadataConfiguration: VectorMetadataConfiguration? = null,
    val creationTime: Long? = null,
)
