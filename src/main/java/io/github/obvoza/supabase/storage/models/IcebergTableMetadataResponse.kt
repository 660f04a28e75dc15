package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Response payload describing an Iceberg table's metadata as reported by the Storage service.
 *
 * @property name table name as registered.
 * @property metadata full Iceberg table-metadata document (schemas, partition specs, snapshots, ...), or `null` if absent.
 * @property config implementation config returned by the catalog, if any.
 * @property metadataLocation location of the table's current metadata file.
 */
@Serializable
public data class IcebergTableMetadataResponse(
  public val name: String? = null,
  public val metadata: JsonObject? = null,
  public val config: Map<String, String> = emptyMap(),
  @SerialName("metadata-location")
  public val metadataLocation: String? = null,
)
