package io.github.obvoza.supabase.storage

import io.github.obvoza.supabase.core.result.SupabaseResult
import io.github.obvoza.supabase.storage.models.IcebergCatalogConfig
import io.github.obvoza.supabase.storage.models.IcebergCreateNamespaceRequest
import io.github.obvoza.supabase.storage.models.IcebergNamespaceListResponse
import io.github.obvoza.supabase.storage.models.IcebergNamespaceMetadata
import io.github.obvoza.supabase.storage.models.IcebergTableCommitRequest
import io.github.obvoza.supabase.storage.models.IcebergTableCreateRequest
import io.github.obvoza.supabase.storage.models.IcebergTableIdentifier
import io.github.obvoza.supabase.storage.models.IcebergTableListResponse
import io.github.obvoza.supabase.storage.models.IcebergTableMetadataResponse
import io.github.obvoza.supabase.storage.models.IcebergTableRegisterRequest
import io.github.obvoza.supabase.storage.models.IcebergUpdateNamespacePropertiesRequest
import io.github.obvoza.supabase.storage.models.IcebergUpdateNamespacePropertiesResponse
import kotlinx.serialization.json.JsonObject

/**
 * Client for one analytics bucket's Iceberg REST catalog in the backend service. Each operation
 * has a raw form answering the response's JsonObject and a Typed form decoding it into a model.
 * A namespace is given as its levels, outermost first.
 */
interface AnalyticsCatalogClient {
    /** Loads the catalog config for this bucket. */
    suspend fun loadConfig(): SupabaseResult<JsonObject>

    suspend fun loadConfigTyped(): SupabaseResult<IcebergCatalogConfig>

    /** Lists the namespaces under [parent], or the top-level ones when it is null, a page at a time. */
    suspend fun listNamespaces(
        parent: List<String>? = null,
        pageToken: String? = null,
        pageSize: Int? = null,
    ): SupabaseResult<JsonObject>

    suspend fun listNamespacesTyped(
        parent: List<String>? = null,
        pageToken: String? = null,
        pageSize: Int? = null,
    ): SupabaseResult<IcebergNamespaceListResponse>

    suspend fun createNamespace(
        namespace: List<String>,
        properties: Map<String, String> = emptyMap(),
    ): SupabaseResult<JsonObject>

    suspend fun createNamespaceTyped(
        request: IcebergCreateNamespaceRequest,
    ): SupabaseResult<IcebergNamespaceMetadata>

    suspend fun dropNamespace(namespace: List<String>): SupabaseResult<Unit>

    suspend fun loadNamespaceMetadata(namespace: List<String>): SupabaseResult<JsonObject>

    suspend fun loadNamespaceMetadataTyped(
        namespace: List<String>,
    ): SupabaseResult<IcebergNamespaceMetadata>

    /** Removes the [removals] keys and sets the [updates] entries; a null argument is not sent. */
    suspend fun updateNamespaceProperties(
        namespace: List<String>,
        removals: List<String>?,
        updates: Map<String, String>?,
    ): SupabaseResult<JsonObject>

    suspend fun updateNamespacePropertiesTyped(
        namespace: List<String>,
        request: IcebergUpdateNamespacePropertiesRequest,
    ): SupabaseResult<IcebergUpdateNamespacePropertiesResponse>

    suspend fun listTables(
        namespace: List<String>,
        pageToken: String? = null,
        pageSize: Int? = null,
    ): SupabaseResult<JsonObject>

    suspend fun listTablesTyped(
        namespace: List<String>,
        pageToken: String? = null,
        pageSize: Int? = null,
    ): SupabaseResult<IcebergTableListResponse>

    suspend fun createTable(
        namespace: List<String>,
        request: JsonObject,
    ): SupabaseResult<JsonObject>

    suspend fun createTableTyped(
        namespace: List<String>,
        request: IcebergTableCreateRequest,
    ): SupabaseResult<IcebergTableMetadataResponse>

    /** Commits the requirements and updates in [request] to the table. */
    suspend fun updateTable(
        namespace: List<String>,
        name: String,
        request: JsonObject,
    ): SupabaseResult<JsonObject>

    suspend fun commitTable(
        namespace: List<String>,
        name: String,
        request: JsonObject,
    ): SupabaseResult<JsonObject>

    suspend fun commitTableTyped(
        namespace: List<String>,
        name: String,
        request: IcebergTableCommitRequest,
    ): SupabaseResult<IcebergTableMetadataResponse>

    /** Drops the table; [purge] asks the catalog to delete its data too. */
    suspend fun dropTable(
        namespace: List<String>,
        name: String,
        purge: Boolean = false,
    ): SupabaseResult<Unit>

    suspend fun loadTable(
        namespace: List<String>,
        name: String,
        snapshots: String? = null,
    ): SupabaseResult<JsonObject>

    suspend fun loadTableTyped(
        namespace: List<String>,
        name: String,
        snapshots: String? = null,
    ): SupabaseResult<IcebergTableMetadataResponse>

    /** Adds a table whose metadata file already exists to the namespace. */
    suspend fun registerTable(
        namespace: List<String>,
        request: JsonObject,
    ): SupabaseResult<JsonObject>

    suspend fun registerTableTyped(
        namespace: List<String>,
        request: IcebergTableRegisterRequest,
    ): SupabaseResult<IcebergTableMetadataResponse>

    /** Renames a table; [request] holds its source and destination identifiers. */
    suspend fun renameTable(
        request: JsonObject,
    ): SupabaseResult<Unit>

    suspend fun renameTableTyped(
        source: IcebergTableIdentifier,
        destination: IcebergTableIdentifier,
    ): SupabaseResult<Unit>
}
