package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Request parameters for listing vector buckets.
 */
@Serializable
data class VectorBucketListRequest(
	val prefix: String? = null,
	val maxResults: Int? = null,
	val nextToken: String? = null,
)
