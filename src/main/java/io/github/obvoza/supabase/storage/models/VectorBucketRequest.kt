/*
 * Serializable request model holding one vector bucket name, encoded as a vectorBucketName field.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
data class VectorBucketRequest(
    val vectorBucketName: String,
)
