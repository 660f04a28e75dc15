package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request payload for registering an existing Iceberg table in the catalog.
 *
 * @property name table name to register.
 * @property metadataLocation location of the table's metadata file.
 */
@Serializable
public data class IcebergTableRegisterRequest(
  public val name: String,
  @SerialName("metadata-location")
  public val metadataLocation: String,
)
