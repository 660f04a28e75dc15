package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Image transformation for a signed URL; fields left null are not sent.
 */
@Serializable
public data class SignedUrlTransformRequest(
    val width: Int? = null,
    val height: Int? = null,
    val resize: String? = null,
    val quality: Int? = null,
    val format: String? = null,
)
