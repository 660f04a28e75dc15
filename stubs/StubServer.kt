/*
 * Stand-in for the backend service, for the tests and the example; it is not the real service.
 * It serves an in-memory Iceberg REST catalog under /storage/v1/iceberg/v1, one per warehouse,
 * and an Edge Functions endpoint under /functions/v1 whose only function, echo, answers the body
 * it was sent. Every answer is computed from the request and what the stub holds.
 */
package io.github.obvoza.supabase.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID

/**
 * The stand-in server on localhost:[port]; port 0 takes a free one. Requests are handled one at a
 * time on the server's own thread.
 */
class StubServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    /** Properties of each namespace, keyed by its warehouse followed by its levels. */
    private val namespaces = mutableMapOf<List<String>, MutableMap<String, JsonElement>>()

    /** Tables of each namespace (keyed as in [namespaces]) by name, each as its load-table answer. */
    private val tables = mutableMapOf<List<String>, MutableMap<String, JsonObject>>()

    val port: Int get() = server.address.port

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, answer) = try {
            respond(exchange)
        } catch (e: Exception) {
            failure(400, "Bad request: ${e.message}")
        }
        val bytes = answer.orEmpty().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun respond(exchange: HttpExchange): Pair<Int, String?> {
        if (exchange.requestHeaders.getFirst("apikey") == null) return failure(401, "Missing apikey header")
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.split('/').drop(1).map { it.decode() }
        val query = exchange.requestURI.rawQuery?.split('&')
            ?.associate { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }
            .orEmpty()
        val body = exchange.requestBody.readBytes().decodeToString()
        return when {
            path.take(2) == listOf("functions", "v1") ->
                if (method == "POST" && path.drop(2) == listOf("echo")) 200 to body
                else failure(404, "Function not found: ${path.drop(2).joinToString("/")}")
            path.take(4) == listOf("storage", "v1", "iceberg", "v1") -> catalog(method, path.drop(4), query, body)
            else -> failure(404, "Not found: ${exchange.requestURI.rawPath}")
        }
    }

    private fun catalog(method: String, path: List<String>, query: Map<String, String>, body: String): Pair<Int, String?> {
        if (path == listOf("config") && method == "GET") {
            val warehouse = query["warehouse"] ?: return failure(400, "Missing warehouse")
            return ok(buildJsonObject {
                putJsonObject("defaults") { put("prefix", warehouse) }
                putJsonObject("overrides") { put("prefix", PREFIX + URLEncoder.encode(warehouse, Charsets.UTF_8)) }
            })
        }
        val warehouse = path.firstOrNull()?.takeIf { it.startsWith(PREFIX) }?.removePrefix(PREFIX)
            ?: return failure(404, "No catalog under /${path.firstOrNull().orEmpty()}")
        val rest = path.drop(1)
        if (rest == listOf("namespaces")) {
            return if (method == "POST") createNamespace(warehouse, parse(body)) else listNamespaces(warehouse, query)
        }
        if (rest == listOf("tables", "rename") && method == "POST") return renameTable(warehouse, parse(body))
        if (rest.size !in 2..4 || rest[0] != "namespaces" || (rest.size == 4 && rest[2] != "tables")) return failure(404, "Not found")

        val key = listOf(warehouse) + rest[1].split('\u001F')
        val properties = namespaces[key] ?: return failure(404, "Namespace does not exist: ${key.drop(1)}")
        val namespaceTables = tables.getValue(key)
        val table = rest.getOrNull(3)
        return when (rest.getOrNull(2) to method) {
            null to "GET" -> ok(namespaceAnswer(key))
            null to "DELETE" -> {
                namespaces.remove(key)
                tables.remove(key)
                204 to null
            }
            "properties" to "POST" -> updateProperties(properties, parse(body))
            "register" to "POST" -> {
                val request = parse(body)
                val location = request.string("metadata-location")
                // An Iceberg REST catalog registers a table by reading the metadata file at
                // metadata-location. This stub never reads that file and answers fresh metadata
                // with a new UUID and no schema, taking the location as everything before
                // /metadata/.
                addTable(namespaceTables, request.string("name"), location, location.substringBefore("/metadata/"))
            }
            "tables" to "GET" -> if (table != null) {
                namespaceTables[table]?.let { ok(it) } ?: failure(404, "Table does not exist: $table")
            } else {
                val (names, next) = page(namespaceTables.keys.toList(), query)
                ok(buildJsonObject {
                    put("identifiers", JsonArray(names.map { identifier(key.drop(1), it) }))
                    next?.let { put("next-page-token", it) }
                })
            }
            "tables" to "POST" -> if (table != null) {
                commitTable(namespaceTables, table, parse(body))
            } else {
                val request = parse(body)
                val name = request.string("name")
                val location = request["location"]?.jsonPrimitive?.content
                    ?: "s3://$warehouse/${key.drop(1).joinToString("/")}/$name"
                // Any stage-create flag in the request is ignored, so the table is always created
                // at once, where an Iceberg REST catalog would stage it without committing. The
                // metadata path is only made up here, and no file is written.
                addTable(namespaceTables, name, metadataFile(location), location, request.getValue("schema"), request["properties"])
            }
            "tables" to "DELETE" -> {
                // Nothing is stored beyond the catalog entry, so purging or not drops the same; a value
                // that is not a boolean is still a bad request.
                query["purgeRequested"]?.toBooleanStrict()
                if (table == null || namespaceTables.remove(table) == null) failure(404, "Table does not exist: $table")
                else 204 to null
            }
            else -> failure(404, "Not found")
        }
    }

    private fun createNamespace(warehouse: String, request: JsonObject): Pair<Int, String?> {
        val key = listOf(warehouse) + request.getValue("namespace").jsonArray.map { it.jsonPrimitive.content }
        if (key in namespaces) return failure(409, "Namespace already exists: ${key.drop(1)}")
        namespaces[key] = request["properties"]?.jsonObject.orEmpty().toMutableMap()
        tables[key] = linkedMapOf()
        return ok(namespaceAnswer(key))
    }

    private fun listNamespaces(warehouse: String, query: Map<String, String>): Pair<Int, String?> {
        val parent = listOf(warehouse) + query["parent"]?.split('\u001F').orEmpty()
        val children = namespaces.keys.filter { it.size == parent.size + 1 && it.take(parent.size) == parent }
        val (found, next) = page(children, query)
        return ok(buildJsonObject {
            put("namespaces", JsonArray(found.map { levels(it.drop(1)) }))
            next?.let { put("next-page-token", it) }
        })
    }

    private fun updateProperties(properties: MutableMap<String, JsonElement>, request: JsonObject): Pair<Int, String?> {
        val removals = request["removals"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
        val updates = request["updates"]?.jsonObject.orEmpty()
        val (removed, missing) = removals.partition { it in properties }
        removed.forEach { properties.remove(it) }
        properties.putAll(updates)
        return ok(buildJsonObject {
            put("updated", levels(updates.keys.toList()))
            put("removed", levels(removed))
            put("missing", levels(missing))
        })
    }

    private fun addTable(
        namespaceTables: MutableMap<String, JsonObject>,
        name: String,
        metadataLocation: String,
        location: String,
        schema: JsonElement? = null,
        properties: JsonElement? = null,
    ): Pair<Int, String?> {
        if (name in namespaceTables) return failure(409, "Table already exists: $name")
        // The metadata holds only format version, UUID, location, an optional single schema and
        // properties. That is far fewer fields than the Iceberg spec requires of format-version 2
        // table metadata, which include the current schema id, partition specs and sort orders.
        val metadata = buildJsonObject {
            put("format-version", 2)
            put("table-uuid", UUID.randomUUID().toString())
            put("location", location)
            schema?.let { put("schemas", JsonArray(listOf(it))) }
            put("properties", properties ?: JsonObject(emptyMap()))
        }
        return ok(tableAnswer(metadataLocation, metadata).also { namespaceTables[name] = it })
    }

    /**
     * An Iceberg REST catalog checks a commit's requirements and answers 409 when one fails, but
     * this stub ignores any requirements and applies the updates. It also accepts only
     * set-properties and remove-properties, answering 400 for any other update action the standard
     * defines, such as adding a schema or a snapshot.
     */
    private fun commitTable(namespaceTables: MutableMap<String, JsonObject>, name: String, request: JsonObject): Pair<Int, String?> {
        val current = namespaceTables[name] ?: return failure(404, "Table does not exist: $name")
        val metadata = current.getValue("metadata").jsonObject
        val properties = metadata["properties"]?.jsonObject.orEmpty().toMutableMap()
        for (update in request["updates"]?.jsonArray.orEmpty().map { it.jsonObject }) {
            when (update["action"]?.jsonPrimitive?.content) {
                "set-properties" -> properties.putAll(update.getValue("updates").jsonObject)
                "remove-properties" -> update.getValue("removals").jsonArray.forEach { properties.remove(it.jsonPrimitive.content) }
                else -> return failure(400, "Unsupported update: ${update["action"]}")
            }
        }
        val location = metadata["location"]?.jsonPrimitive?.content.orEmpty()
        val committed = tableAnswer(metadataFile(location), JsonObject(metadata + ("properties" to JsonObject(properties))))
        namespaceTables[name] = committed
        return ok(committed)
    }

    private fun renameTable(warehouse: String, request: JsonObject): Pair<Int, String?> {
        val (sourceKey, sourceName) = tableKey(warehouse, request.getValue("source").jsonObject)
        val (destinationKey, destinationName) = tableKey(warehouse, request.getValue("destination").jsonObject)
        val table = tables[sourceKey]?.get(sourceName) ?: return failure(404, "Table does not exist: $sourceName")
        val destinationTables = tables[destinationKey] ?: return failure(404, "Namespace does not exist: ${destinationKey.drop(1)}")
        if (destinationName in destinationTables) return failure(409, "Table already exists: $destinationName")
        tables.getValue(sourceKey).remove(sourceName)
        destinationTables[destinationName] = table
        return 204 to null
    }

    private fun tableKey(warehouse: String, identifier: JsonObject): Pair<List<String>, String> =
        listOf(warehouse) + identifier.getValue("namespace").jsonArray.map { it.jsonPrimitive.content } to identifier.string("name")

    private fun namespaceAnswer(key: List<String>) = buildJsonObject {
        put("namespace", levels(key.drop(1)))
        put("properties", JsonObject(namespaces.getValue(key)))
    }

    private fun tableAnswer(metadataLocation: String, metadata: JsonObject) = buildJsonObject {
        put("metadata-location", metadataLocation)
        put("metadata", metadata)
        put("config", JsonObject(emptyMap()))
    }

    private fun identifier(namespace: List<String>, name: String) = buildJsonObject {
        put("namespace", levels(namespace))
        put("name", name)
    }

    /** Hands out pageSize items from the position given as pageToken, and the next position while any remain. */
    private fun <T> page(items: List<T>, query: Map<String, String>): Pair<List<T>, String?> {
        val start = query["pageToken"]?.toInt() ?: 0
        val found = items.drop(start).take(query["pageSize"]?.toInt() ?: items.size)
        return found to (start + found.size).takeIf { it < items.size }?.toString()
    }

    private fun metadataFile(location: String) = "$location/metadata/${UUID.randomUUID()}.metadata.json"

    private fun levels(values: List<String>) = JsonArray(values.map { JsonPrimitive(it) })

    private fun parse(body: String): JsonObject = Json.parseToJsonElement(body).jsonObject

    private fun JsonObject.string(name: String): String = getValue(name).jsonPrimitive.content

    private fun String.decode(): String = URLDecoder.decode(this, Charsets.UTF_8)

    private fun ok(answer: JsonObject): Pair<Int, String?> = 200 to answer.toString()

    private fun failure(status: Int, message: String): Pair<Int, String?> = status to buildJsonObject {
        putJsonObject("error") {
            put("message", message)
            put("code", status)
        }
    }.toString()

    private companion object {
        /** Added before the warehouse name to make the catalog prefix that the config hands out. */
        const val PREFIX = "catalog-"
    }
}

/** Starts the stub on the port given as the first argument, 54321 by default. */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 54321)
    server.start()
    println("Stand-in for the backend service listening on http://localhost:${server.port}")
}
