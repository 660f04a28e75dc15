/*
 * Serializable settings holding an optional list of metadata key names, which stays null when
 * omitted.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

@Serializable
public data class VectorMetadataConfiguration(
  val nonFilterableMetadataKeys: List<String>? = null,
)
