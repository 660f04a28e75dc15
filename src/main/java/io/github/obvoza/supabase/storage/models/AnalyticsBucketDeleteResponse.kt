/*
 * Serializable reply to an analytics bucket deletion, whose message is null when the input omits
 * it.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsBucketDeleteResponse(
    val message: String? = null,
)
