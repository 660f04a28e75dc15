package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Request payload for creating an Iceberg table.
 *
 * @property name table name.
 * @property schema the Iceberg schema document.
 * @property location where the table lives; the catalog picks one when null.
 * @property properties table properties.
 */
@Serializable
public data class IcebergTableCreateRequest(
    public val name: String,
    public val schema: JsonObject,
    public val location: String? = null,
    public val properties: Map<String, String> = emptyMap(),
)
