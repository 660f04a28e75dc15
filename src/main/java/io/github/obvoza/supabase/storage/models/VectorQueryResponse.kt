package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Response from a vector similarity search query.
 *
 * @property vectors List of matching vectors
 * @property distanceMetric The distance metric used for ranking (optional in response)
 */
@Serializable
public data class VectorQueryResponse(
    val vectors: List<VectorMatch>,
    val distanceMetric: VectorDistanceMetric? = null,
)
