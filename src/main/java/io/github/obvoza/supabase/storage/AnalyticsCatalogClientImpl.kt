/*
 * Talks to the storage service's Iceberg REST catalog for one bucket, sending namespace and table
 * requests through SupabaseClient and returning SupabaseResult values. Every catalog call except
 * the two config loads first gets a base path from resolvePrefix. That method reads the catalog
 * config once and caches the prefix it finds; each call then appends namespace, table and query
 * parts to the base path. Most operations come in pairs: one takes and returns raw JsonObject
 * values, while its Typed twin encodes a model with defaultJson and decodes the response body with
 * decodeAs. Drop and rename calls discard the response body and report only success or the error.
 */
package io.github.obvoza.supabase.storage

import io.github.obvoza.supabase.client.SupabaseClient
import io.github.obvoza.supabase.client.defaultJson
import io.github.obvoza.supabase.core.result.SupabaseError
import io.github.obvoza.supabase.core.result.SupabaseException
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
import io.github.obvoza.supabase.storage.models.IcebergTableRenameRequest
import io.github.obvoza.supabase.storage.models.IcebergUpdateNamespacePropertiesRequest
import io.github.obvoza.supabase.storage.models.IcebergUpdateNamespacePropertiesResponse
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.util.concurrent.CancellationException

/**
 * Holds no state beyond the client, the bucket name and the cached base path, so one instance
 * serves one bucket's catalog.
 */
internal class AnalyticsCatalogClientImpl(
    private val client: SupabaseClient,
    private val bucketName: String,
) : AnalyticsCatalogClient {

    /**
     * Written only by resolvePrefix and never cleared, so the base path from the first successful
     * config load is kept for the life of this instance. Concurrent first calls may each fetch the
     * config before one of them stores the result.
     */
    private var resolvedPrefix: String? = null

    /**
     * Hits the config endpoint directly rather than through resolvePrefix, because the prefix is
     * read from this response; the bucket name goes in as the warehouse query parameter.
     * resolvePrefix calls this method on a cache miss.
     */
    override suspend fun loadConfig(): SupabaseResult<JsonObject> = toJsonObject(
        client.get(
            endpoint = "/storage/v1/iceberg/v1/config",
            params = listOf("warehouse" to bucketName),
        ),
    )

    /**
     * Repeats the config request instead of calling loadConfig, so the raw body string is decoded
     * straight into IcebergCatalogConfig. It neither reads nor fills the cached prefix.
     */
    override suspend fun loadConfigTyped(): SupabaseResult<IcebergCatalogConfig> {
        return when (
            val response = client.get(
                endpoint = "/storage/v1/iceberg/v1/config",
                params = listOf("warehouse" to bucketName),
            )
        ) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergCatalogConfig.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun listNamespaces(
        parent: List<String>?,
        pageToken: String?,
        pageSize: Int?,
    ): SupabaseResult<JsonObject> {
        // On the first call per instance this may trigger a config request before the namespace
        // request, so one listing can cost two round trips.
        val prefix = resolvePrefix()
        // Only non-null arguments become parameters; with all three null the list stays empty and
        // appendQuery adds no "?" at all.
        val query = buildList {
            // Multi-level parent namespaces are joined with the unit separator (U+001F)
            parent?.let { add("parent" to it.joinToString("\u001F")) }
            pageToken?.let { add("pageToken" to it) }
            pageSize?.let { add("pageSize" to it.toString()) }
        }
        val endpoint = appendQuery("$prefix/namespaces", query)
        return toJsonObject(client.get(endpoint = endpoint))
    }

    override suspend fun listNamespacesTyped(
        parent: List<String>?,
        pageToken: String?,
        pageSize: Int?,
    ): SupabaseResult<IcebergNamespaceListResponse> {
        val prefix = resolvePrefix()
        val query = buildList {
            // For example, parent ["a", "b"] is sent as one parameter whose value is "a", the
            // separator character, then "b", before appendQuery passes it through
            // encodePathSegment.
            parent?.let { add("parent" to it.joinToString("\u001F")) }
            pageToken?.let { add("pageToken" to it) }
            pageSize?.let { add("pageSize" to it.toString()) }
        }
        val endpoint = appendQuery("$prefix/namespaces", query)
        // The Failure is rebuilt rather than passed on, because its type parameter must change
        // from the string result to the decoded model.
        return when (val response = client.get(endpoint = endpoint)) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergNamespaceListResponse.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun createNamespace(
        namespace: List<String>,
        properties: Map<String, String>,
    ): SupabaseResult<JsonObject> {
        val prefix = resolvePrefix()
        // The namespace array is always present, even when the list is empty. The properties
        // object is left out entirely for an empty map, rather than sent as {}.
        val payload = buildJsonObject {
            putJsonArray("namespace") { namespace.forEach { add(JsonPrimitive(it)) } }
            if (properties.isNotEmpty()) {
                putJsonObject("properties") {
                    properties.forEach { (key, value) -> put(key, value) }
                }
            }
        }
        // The request body is the JsonObject serialized to a string. The reply goes through
        // toJsonObject, so a success here is a JSON object, not the raw text.
        return toJsonObject(client.post(endpoint = "$prefix/namespaces", body = defaultJson.encodeToString(JsonObject.serializer(), payload)))
    }

    override suspend fun createNamespaceTyped(
        request: IcebergCreateNamespaceRequest,
    ): SupabaseResult<IcebergNamespaceMetadata> {
        val prefix = resolvePrefix()
        return when (
            val response = client.post(
                endpoint = "$prefix/namespaces",
                body = defaultJson.encodeToString(IcebergCreateNamespaceRequest.serializer(), request),
            )
        ) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergNamespaceMetadata.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    /**
     * Any response body is dropped by mapToUnit; a success carries only Unit.
     */
    override suspend fun dropNamespace(namespace: List<String>): SupabaseResult<Unit> {
        val prefix = resolvePrefix()
        return client.delete(endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}").mapToUnit()
    }

    override suspend fun loadNamespaceMetadata(namespace: List<String>): SupabaseResult<JsonObject> {
        val prefix = resolvePrefix()
        // Same path as dropNamespace, but read with GET and returned as a JSON object.
        return toJsonObject(client.get(endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}"))
    }

    override suspend fun loadNamespaceMetadataTyped(
        namespace: List<String>,
    ): SupabaseResult<IcebergNamespaceMetadata> {
        val prefix = resolvePrefix()
        return when (val response = client.get(endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}")) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergNamespaceMetadata.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun updateNamespaceProperties(
        namespace: List<String>,
        removals: List<String>?,
        updates: Map<String, String>?,
    ): SupabaseResult<JsonObject> {
        // A null removals or updates argument leaves its key out of the payload, while an empty
        // list or map is still sent as an empty array or object. The payload is built before the
        // prefix is resolved, which does not affect the request.
        val payload = buildJsonObject {
            removals?.let { values ->
                putJsonArray("removals") { values.forEach { add(JsonPrimitive(it)) } }
            }
            updates?.let { values ->
                putJsonObject("updates") { values.forEach { (key, value) -> put(key, value) } }
            }
        }
        val prefix = resolvePrefix()
        return toJsonObject(client.post(endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/properties", body = defaultJson.encodeToString(JsonObject.serializer(), payload)))
    }

    override suspend fun updateNamespacePropertiesTyped(
        namespace: List<String>,
        request: IcebergUpdateNamespacePropertiesRequest,
    ): SupabaseResult<IcebergUpdateNamespacePropertiesResponse> {
        // Unlike the raw variant, the body comes from serializing the request model, so which keys
        // appear depends on that model's serializer.
        val prefix = resolvePrefix()
        return when (
            val response = client.post(
                endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/properties",
                body = defaultJson.encodeToString(IcebergUpdateNamespacePropertiesRequest.serializer(), request),
            )
        ) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergUpdateNamespacePropertiesResponse.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun listTables(
        namespace: List<String>,
        pageToken: String?,
        pageSize: Int?,
    ): SupabaseResult<JsonObject> {
        // Tables are listed under a namespace path, so unlike listNamespaces there is no parent
        // parameter, only paging.
        val query = buildList {
            pageToken?.let { add("pageToken" to it) }
            pageSize?.let { add("pageSize" to it.toString()) }
        }
        val prefix = resolvePrefix()
        val endpoint = appendQuery(
            "$prefix/namespaces/${namespace.toIcebergPath()}/tables",
            query,
        )
        return toJsonObject(client.get(endpoint = endpoint))
    }

    override suspend fun listTablesTyped(
        namespace: List<String>,
        pageToken: String?,
        pageSize: Int?,
    ): SupabaseResult<IcebergTableListResponse> {
        val query = buildList {
            pageToken?.let { add("pageToken" to it) }
            pageSize?.let { add("pageSize" to it.toString()) }
        }
        val prefix = resolvePrefix()
        val endpoint = appendQuery(
            "$prefix/namespaces/${namespace.toIcebergPath()}/tables",
            query,
        )
        return when (val response = client.get(endpoint = endpoint)) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergTableListResponse.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun createTable(
        namespace: List<String>,
        request: JsonObject,
    ): SupabaseResult<JsonObject> {
        // The table definition is passed through unchanged as a JsonObject; this code adds no
        // fields and checks none.
        val prefix = resolvePrefix()
        return toJsonObject(client.post(endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/tables", body = defaultJson.encodeToString(JsonObject.serializer(), request)))
    }

    override suspend fun createTableTyped(
        namespace: List<String>,
        request: IcebergTableCreateRequest,
    ): SupabaseResult<IcebergTableMetadataResponse> {
        val prefix = resolvePrefix()
        return when (
            val response = client.post(
                endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/tables",
                body = defaultJson.encodeToString(IcebergTableCreateRequest.serializer(), request),
            )
        ) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergTableMetadataResponse.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun updateTable(
        namespace: List<String>,
        name: String,
        request: JsonObject,
    ): SupabaseResult<JsonObject> {
        // The namespace becomes a path via toIcebergPath, and the table name is a separate segment
        // passed through encodePathSegment. This POST to the table path is also the request that
        // commitTable sends.
        val prefix = resolvePrefix()
        return toJsonObject(client.post(endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/tables/${name.encodePathSegment()}", body = defaultJson.encodeToString(JsonObject.serializer(), request)))
    }

    /**
     * Delegates entirely to updateTable, so both methods send the identical POST and return the
     * same result.
     */
    override suspend fun commitTable(
        namespace: List<String>,
        name: String,
        request: JsonObject,
    ): SupabaseResult<JsonObject> = updateTable(namespace, name, request)

    override suspend fun commitTableTyped(
        namespace: List<String>,
        name: String,
        request: IcebergTableCommitRequest,
    ): SupabaseResult<IcebergTableMetadataResponse> {
        // Uses the same table endpoint as updateTable but encodes an IcebergTableCommitRequest,
        // and decodes the reply into table metadata.
        val prefix = resolvePrefix()
        return when (
            val response = client.post(
                endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/tables/${name.encodePathSegment()}",
                body = defaultJson.encodeToString(IcebergTableCommitRequest.serializer(), request),
            )
        ) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergTableMetadataResponse.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun dropTable(
        namespace: List<String>,
        name: String,
        purge: Boolean,
    ): SupabaseResult<Unit> {
        val prefix = resolvePrefix()
        // The purge flag is written straight into the endpoint instead of going through
        // appendQuery, so it is always present as purgeRequested=true or purgeRequested=false.
        return client.delete(
            endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/tables/${name.encodePathSegment()}?purgeRequested=$purge",
        ).mapToUnit()
    }

    override suspend fun loadTable(
        namespace: List<String>,
        name: String,
        snapshots: String?,
    ): SupabaseResult<JsonObject> {
        // The snapshots filter is optional; when null, the table path is requested with no query
        // string.
        val query = buildList {
            snapshots?.let { add("snapshots" to it) }
        }
        val prefix = resolvePrefix()
        val endpoint = appendQuery(
            "$prefix/namespaces/${namespace.toIcebergPath()}/tables/${name.encodePathSegment()}",
            query,
        )
        return toJsonObject(client.get(endpoint = endpoint))
    }

    override suspend fun loadTableTyped(
        namespace: List<String>,
        name: String,
        snapshots: String?,
    ): SupabaseResult<IcebergTableMetadataResponse> {
        val query = buildList {
            snapshots?.let { add("snapshots" to it) }
        }
        val prefix = resolvePrefix()
        val endpoint = appendQuery(
            "$prefix/namespaces/${namespace.toIcebergPath()}/tables/${name.encodePathSegment()}",
            query,
        )
        // Both the raw and typed loads build the same endpoint; only the handling of the body
        // differs.
        return when (val response = client.get(endpoint = endpoint)) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergTableMetadataResponse.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun registerTable(
        namespace: List<String>,
        request: JsonObject,
    ): SupabaseResult<JsonObject> {
        val prefix = resolvePrefix()
        // Registration posts to the namespace's register path, not its tables path. The request
        // JsonObject is sent unchanged.
        return toJsonObject(client.post(endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/register", body = defaultJson.encodeToString(JsonObject.serializer(), request)))
    }

    override suspend fun registerTableTyped(
        namespace: List<String>,
        request: IcebergTableRegisterRequest,
    ): SupabaseResult<IcebergTableMetadataResponse> {
        val prefix = resolvePrefix()
        return when (
            val response = client.post(
                endpoint = "$prefix/namespaces/${namespace.toIcebergPath()}/register",
                body = defaultJson.encodeToString(IcebergTableRegisterRequest.serializer(), request),
            )
        ) {
            is SupabaseResult.Success -> response.value.decodeAs(IcebergTableMetadataResponse.serializer())
            is SupabaseResult.Failure -> SupabaseResult.Failure(response.error)
        }
    }

    override suspend fun renameTable(
        request: JsonObject,
    ): SupabaseResult<Unit> {
        val prefix = resolvePrefix()
        // Renames are addressed at the catalog level, not under a namespace. Source and
        // destination travel only in the body, which the caller must supply complete.
        return client.post(endpoint = "$prefix/tables/rename", body = defaultJson.encodeToString(JsonObject.serializer(), request))
            .mapToUnit()
    }

    override suspend fun renameTableTyped(
        source: IcebergTableIdentifier,
        destination: IcebergTableIdentifier,
    ): SupabaseResult<Unit> {
        // Builds the rename body from the two identifiers here, so callers of the typed variant
        // never assemble the JSON themselves.
        val prefix = resolvePrefix()
        return client.post(
            endpoint = "$prefix/tables/rename",
            body = defaultJson.encodeToString(
                IcebergTableRenameRequest.serializer(),
                IcebergTableRenameRequest(source, destination),
            ),
        ).mapToUnit()
    }

    // Cached catalog base path; falls back to the bucket name when the config gives no prefix.
    private suspend fun resolvePrefix(): String {
        // Once a config load has succeeded, every later call returns the stored path with no
        // network request.
        resolvedPrefix?.let { return it }

        // A failed config load also falls back to the bucket name, but only for this call; that
        // fallback is not cached, so the next call retries the config request.
        val configResult = loadConfig()
        // For example, a config of {"overrides":{"prefix":"p1"},"defaults":{"prefix":"p2"}} gives
        // "p1" and a base path of "/storage/v1/iceberg/v1/p1". With no prefix in either object and
        // bucket "b1", the path becomes "/storage/v1/iceberg/v1/b1".
        val prefix = (configResult as? SupabaseResult.Success)
            ?.value
            ?.extractIcebergPrefix()
        val resolved = prefix ?: bucketName
        val basePath = "/storage/v1/iceberg/v1/$resolved"
        // A successful config that carries no prefix still stores the bucket-name fallback, so
        // later calls do not re-read the config in that case.
        if (configResult is SupabaseResult.Success) resolvedPrefix = basePath
        return basePath
    }

    /**
     * An overrides prefix wins over a defaults prefix. A missing or null overrides prefix falls
     * through to defaults, and when both are absent the result is null.
     */
    private fun JsonObject.extractIcebergPrefix(): String? {
        val overridesPrefix = get("overrides")
            ?.jsonObject
            ?.get("prefix")
            ?.jsonPrimitive
            ?.contentOrNull()
        if (overridesPrefix != null) return overridesPrefix

        return get("defaults")
            ?.jsonObject
            ?.get("prefix")
            ?.jsonPrimitive
            ?.contentOrNull()
    }

    /**
     * A JSON null, and any failure while reading content (turned into null by runCatching), gives
     * null, so the caller falls through to the next source.
     */
    private fun JsonPrimitive.contentOrNull(): String? =
        runCatching { if (this is JsonNull) null else content }.getOrNull()

    /**
     * For example, [("pageToken", "t1"), ("pageSize", "20")] becomes endpoint +
     * "?pageToken=t1&pageSize=20" for values that encodePathSegment leaves as they are. Pairs keep
     * their list order, and keys as well as values are passed through that function.
     */
    private fun appendQuery(endpoint: String, params: List<Pair<String, String>>): String {
        if (params.isEmpty()) return endpoint
        val query = params.joinToString("&") { (key, value) ->
            "${key.encodePathSegment()}=${value.encodePathSegment()}"
        }
        return "$endpoint?$query"
    }

    /**
     * Decodes the response text with defaultJson, turning any thrown error into a Failure so typed
     * callers always get a SupabaseResult back.
     */
    private fun <T> String.decodeAs(deserializer: DeserializationStrategy<T>): SupabaseResult<T> = try {
        SupabaseResult.Success(defaultJson.decodeFromString(deserializer, this))
    } catch (e: SupabaseException) {
        SupabaseResult.Failure(e.error)
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general Throwable branch can catch it, so a
        // cancelled coroutine stops instead of reporting a decode failure.
        throw e
    } catch (e: Throwable) {
        // Serialization errors, such as a missing required field, end up here; an exception with
        // no message yields the text "Unknown error".
        SupabaseResult.Failure(SupabaseError(e.message ?: "Unknown error"))
    }

    /**
     * Keeps the error of a failure as it is, and drops the body of a success.
     */
    private fun SupabaseResult<String>.mapToUnit(): SupabaseResult<Unit> = when (this) {
        is SupabaseResult.Success -> SupabaseResult.Success(Unit)
        is SupabaseResult.Failure -> SupabaseResult.Failure(error)
    }
}
