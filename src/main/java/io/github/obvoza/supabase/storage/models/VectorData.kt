/*
 * Serializable vector payload whose components are held as Double values under the float32 key.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
data class VectorData(
    val float32: List<Double>,
)
