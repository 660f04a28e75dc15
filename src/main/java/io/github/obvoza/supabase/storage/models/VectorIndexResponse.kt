/*
 * Serializable wrapper whose single index field carries one VectorIndex value.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
public data class VectorIndexResponse(
    val index: VectorIndex,
)
