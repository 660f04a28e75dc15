package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Distance metric of a vector index, lowercase on the wire.
 */
@Serializable
enum class VectorDistanceMetric {
    @SerialName("cosine")
    COSINE,

    @SerialName("euclidean")
    EUCLIDEAN,
}
