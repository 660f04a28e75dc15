package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Response from listing vector buckets.
 */
@Serializable
data class VectorBucketListResponse(
	val vectorBuckets: List<VectorBucketListItem>,
	val nextToken: String? = null,
)
