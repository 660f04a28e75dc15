/*
 * Serializable response model whose vectorBucketName-free body nests one VectorBucket under the
 * vectorBucket key.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
data class VectorBucketResponse(
    val vectorBucket: VectorBucket,
)
