/*
 * Exercises the catalog operations against a StubServer, in raw and Typed forms. The stub is
 * started as the class is built and stopped after each test, and requests go to bucket "analytics"
 * with a test key. Tests unwrap results with value(), so any Failure fails the test at that call,
 * and they check the catalog's answers rather than the requests sent.
 */
package io.github.obvoza.supabase.storage

import io.github.obvoza.supabase.client.SupabaseClient
import io.github.obvoza.supabase.core.result.SupabaseResult
import io.github.obvoza.supabase.storage.models.IcebergCreateNamespaceRequest
import io.github.obvoza.supabase.storage.models.IcebergNamespaceMetadata
import io.github.obvoza.supabase.storage.models.IcebergTableCommitRequest
import io.github.obvoza.supabase.storage.models.IcebergTableCreateRequest
import io.github.obvoza.supabase.storage.models.IcebergTableIdentifier
import io.github.obvoza.supabase.storage.models.IcebergTableRegisterRequest
import io.github.obvoza.supabase.storage.models.IcebergUpdateNamespacePropertiesRequest
import io.github.obvoza.supabase.storage.models.IcebergUpdateNamespacePropertiesResponse
import io.github.obvoza.supabase.stubs.StubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class AnalyticsCatalogClientTest {
    private val stub = StubServer().apply { start() }
    private val catalog = createAnalyticsCatalogClient(SupabaseClient("http://localhost:${stub.port}", "test-key"), "analytics")
    private val schema = buildJsonObject { put("type", "struct") }

    @AfterTest
    fun stopStub() = stub.stop()

    /**
     * Fails the test through assertIs when the result is a Failure, otherwise returns the Success
     * value.
     */
    private fun <T> SupabaseResult<T>.value(): T = assertIs<SupabaseResult.Success<T>>(this).value

    @Test
    fun catalogIsReachedUnderTheConfigOverridePrefix() = runBlocking {
        val config = catalog.loadConfigTyped().value()
        assertEquals("analytics", config.defaults["prefix"])
        // defaults carry the bucket name as prefix while overrides carry a different one.
        assertNotEquals("analytics", config.overrides["prefix"])
        // The stub serves the catalog under the override prefix only.
        catalog.createNamespace(listOf("sales")).value()
        Unit
    }

    @Test
    fun namespacesAreCreatedListedPagedUpdatedAndDropped() = runBlocking {
        val created = catalog.createNamespace(listOf("sales"), mapOf("owner" to "ana")).value()
        assertEquals(JsonPrimitive("ana"), created["properties"]!!.jsonObject["owner"])
        // toIcebergPath turns these levels into one segment: the unit separator becomes %1F and
        // the space %20, giving sales%1Fq1%202026.
        val nested = listOf("sales", "q1 2026")
        assertEquals(nested, catalog.createNamespaceTyped(IcebergCreateNamespaceRequest(nested)).value().namespace)
        catalog.createNamespace(listOf("hr")).value()
        catalog.createNamespace(listOf("ops")).value()

        // Only the nested namespace lies under sales.
        assertEquals(listOf(nested), catalog.listNamespacesTyped(parent = listOf("sales")).value().namespaces)
        val first = catalog.listNamespacesTyped(pageSize = 2).value()
        // The stub pages top-level namespaces in creation order, two to a page, so ops moves to
        // the next page.
        assertEquals(listOf(listOf("sales"), listOf("hr")), first.namespaces)
        val second = catalog.listNamespaces(pageToken = first.nextPageToken, pageSize = 2).value()
        assertEquals(JsonArray(listOf(JsonArray(listOf(JsonPrimitive("ops"))))), second["namespaces"])
        // The key is absent on the last page; a JsonNull there would not equal null.
        assertEquals(null, second["next-page-token"])

        // The nested namespace was created with no properties, so properties takes its empty
        // default.
        assertEquals(IcebergNamespaceMetadata(nested), catalog.loadNamespaceMetadataTyped(nested).value())
        val update = IcebergUpdateNamespacePropertiesRequest(removals = listOf("owner", "absent"), updates = mapOf("tier" to "gold"))
        // owner existed and is removed, absent did not and is reported missing, and tier is set.
        assertEquals(
            IcebergUpdateNamespacePropertiesResponse(listOf("tier"), listOf("owner"), listOf("absent")),
            catalog.updateNamespacePropertiesTyped(listOf("sales"), update).value(),
        )
        // removals is null here, so only updates is sent.
        catalog.updateNamespaceProperties(listOf("sales"), removals = null, updates = mapOf("region" to "eu")).value()
        // owner stays removed and both set keys remain.
        assertEquals(mapOf("tier" to "gold", "region" to "eu"), catalog.loadNamespaceMetadataTyped(listOf("sales")).value().properties)

        catalog.dropNamespace(nested).value()
        assertIs<SupabaseResult.Failure>(catalog.loadNamespaceMetadata(nested))
        Unit
    }

    @Test
    fun tablesAreCreatedCommittedRegisteredRenamedAndDropped() = runBlocking {
        val namespace = listOf("sales")
        catalog.createNamespace(namespace).value()
        val created = catalog.createTableTyped(namespace, IcebergTableCreateRequest("orders", schema, properties = mapOf("a" to "1"))).value()
        // The created metadata lists the given schema as its only one.
        assertEquals(JsonArray(listOf(schema)), created.metadata!!["schemas"])
        // The raw form sends this JSON as built.
        catalog.createTable(namespace, buildJsonObject { put("name", "daily totals"); put("schema", schema) }).value()
        val names = catalog.listTablesTyped(namespace).value().identifiers.map { it.name }
        // Tables list in creation order.
        assertEquals(listOf("orders", "daily totals"), names)

        // One commit sets b and removes a; the properties in the loaded metadata must hold b
        // alone.
        val commit = IcebergTableCommitRequest(
            updates = listOf(
                buildJsonObject { put("action", "set-properties"); put("updates", buildJsonObject { put("b", "2") }) },
                buildJsonObject { put("action", "remove-properties"); put("removals", JsonArray(listOf(JsonPrimitive("a")))) },
            ),
        )
        val committed = catalog.commitTableTyped(namespace, "orders", commit).value()
        // A commit writes new metadata, so its location changes.
        assertNotEquals(created.metadataLocation, committed.metadataLocation)
        val loaded = catalog.loadTable(namespace, "orders").value()
        assertEquals(buildJsonObject { put("b", "2") }, loaded["metadata"]!!.jsonObject["properties"])

        val location = "s3://analytics/sales/legacy/metadata/v1.metadata.json"
        catalog.registerTableTyped(namespace, IcebergTableRegisterRequest("legacy", location)).value()
        // Registering adopts the given metadata file, so loading answers that same location.
        assertEquals(location, catalog.loadTableTyped(namespace, "legacy").value().metadataLocation)

        val renamed = IcebergTableIdentifier(namespace, "orders_v2")
        catalog.renameTableTyped(IcebergTableIdentifier(namespace, "orders"), renamed).value()
        // The rename keeps the table's metadata, so its location matches the committed one.
        assertEquals(committed.metadataLocation, catalog.loadTableTyped(namespace, renamed.name).value().metadataLocation)
        val taken = catalog.renameTableTyped(IcebergTableIdentifier(namespace, "legacy"), renamed)
        // orders_v2 already exists, so the rename is refused with 409 Conflict.
        assertTrue(assertIs<SupabaseResult.Failure>(taken).error.message.startsWith("HTTP 409"))

        catalog.dropTable(namespace, "daily totals", purge = true).value()
        val remaining = catalog.listTables(namespace).value()["identifiers"]!!.jsonArray.map { it.jsonObject["name"]!!.jsonPrimitive.content }
        // Sorted because the listing order after a rename is not checked.
        assertEquals(listOf("legacy", "orders_v2"), remaining.sorted())
    }

    @Test
    fun missingTableLoadsAsFailure() = runBlocking {
        catalog.createNamespace(listOf("sales")).value()
        val missing = assertIs<SupabaseResult.Failure>(catalog.loadTableTyped(listOf("sales"), "nope"))
        // With the namespace in place, a table that was never created loads as a 404 Failure.
        assertTrue(missing.error.message.startsWith("HTTP 404"), missing.error.message)
    }
}
