/*
 * Serializable record that pairs a required string key and VectorData with optional JSON object
 * metadata, which stays null when omitted.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
public data class VectorObject(
  val key: String,
  val data: VectorData,
  val metadata: JsonObject? = null,
)
