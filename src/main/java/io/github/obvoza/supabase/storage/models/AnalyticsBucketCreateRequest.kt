/*
 * Serializable payload that carries only the name of the analytics bucket to create.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsBucketCreateRequest(
    val name: String,
)
