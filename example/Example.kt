package io.github.obvoza.supabase.example

import io.github.obvoza.supabase.client.SupabaseClient
import io.github.obvoza.supabase.functions.createFunctionsClient
import io.github.obvoza.supabase.storage.createAnalyticsCatalogClient
import io.github.obvoza.supabase.storage.models.IcebergTableCreateRequest
import io.github.obvoza.supabase.storage.models.IcebergTableIdentifier
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Runs the analytics catalog and functions clients once against the backend service at the URL and
 * key given as arguments (or SUPABASE_URL and SUPABASE_KEY), by default the stub from stubs/ on
 * localhost:54321, and prints each result as it comes back. It drops what it creates, so it can
 * run again.
 */
fun main(args: Array<String>) = runBlocking {
    val url = args.getOrNull(0) ?: System.getenv("SUPABASE_URL") ?: "http://localhost:54321"
    val key = args.getOrNull(1) ?: System.getenv("SUPABASE_KEY") ?: "example-key"
    val client = SupabaseClient(url, key)

    val catalog = createAnalyticsCatalogClient(client, "example-bucket")
    val namespace = listOf("example")
    val schema = buildJsonObject {
        put("type", "struct")
        put("schema-id", 0)
        putJsonArray("fields") {
            addJsonObject {
                put("id", 1)
                put("name", "id")
                put("required", true)
                put("type", "long")
            }
        }
    }
    println("create namespace: ${catalog.createNamespace(namespace, mapOf("owner" to "example"))}")
    println("create table: ${catalog.createTableTyped(namespace, IcebergTableCreateRequest("events", schema))}")
    println("list tables: ${catalog.listTablesTyped(namespace)}")
    val renamed = IcebergTableIdentifier(namespace, "events_renamed")
    println("rename table: ${catalog.renameTableTyped(IcebergTableIdentifier(namespace, "events"), renamed)}")
    println("load table ${renamed.name}: ${catalog.loadTableTyped(namespace, renamed.name)}")
    println("drop table: ${catalog.dropTable(namespace, renamed.name)}")
    println("drop namespace: ${catalog.dropNamespace(namespace)}")

    val functions = createFunctionsClient(client)
    println("invoke echo: ${functions.invoke("echo", """{"message":"hello"}""")}")
}
