/*
 * Checks that the storage models map to and from JSON under the shared defaultJson configuration.
 * Vector index and query responses decode from nested JSON into their data classes and enums, a
 * signed-URL request encodes with snake-case keys, and the two signed-URL response types each read
 * their own spelling of the URL key.
 */
package io.github.obvoza.supabase.storage.models

import io.github.obvoza.supabase.client.defaultJson
import kotlinx.serialization.json.JsonPrimitive
import kotlin.test.Test
import kotlin.test.assertEquals

class StorageModelsTest {
    @Test
    fun vectorResponsesDecodeAndSignedUrlRequestEncodes() {
        val index = defaultJson.decodeFromString(
            VectorIndexResponse.serializer(),
            """{"index":{"indexName":"i","vectorBucketName":"b","dataType":"float32","dimension":3,"distanceMetric":"cosine","metadataConfiguration":{"nonFilterableMetadataKeys":["raw"]}}}""",
        ).index
        assertEquals(VectorIndex("i", "b", VectorDataType.FLOAT32, 3, VectorDistanceMetric.COSINE, VectorMetadataConfiguration(listOf("raw"))), index)

        val query = defaultJson.decodeFromString(
            VectorQueryResponse.serializer(),
            """{"vectors":[{"key":"v1","data":{"float32":[0.5]},"metadata":{"kind":"a"},"distance":0.25}],"distanceMetric":"euclidean"}""",
        )
        assertEquals(VectorDistanceMetric.EUCLIDEAN, query.distanceMetric)
        val match = query.vectors.single()
        // The vector data arrives as an object keyed by "float32" but decodes to a VectorData that
        // holds only the list, so this line pins down that unwrapping.
        assertEquals(VectorData(listOf(0.5)), match.data)
        assertEquals(JsonPrimitive("a"), match.metadata!!["kind"])
        assertEquals(0.25, match.distance)

        val request = SignedUrlRequest(60, SignedUrlTransformRequest(width = 100, format = "webp"))
        // The expected text has only width and format inside transform, so transform fields left
        // unset must not appear in the encoded JSON, and the 60 must come out under the key
        // expires_in.
        assertEquals(
            """{"expires_in":60,"transform":{"width":100,"format":"webp"}}""",
            defaultJson.encodeToString(SignedUrlRequest.serializer(), request),
        )
    }

    @Test
    fun signedUrlItemReadsSignedURLWhereSignedUrlResponseReadsSnakeCase() {
        assertEquals("u", defaultJson.decodeFromString(SignedUrlItemResponse.serializer(), """{"path":"p","signedURL":"u"}""").signedUrl)
        assertEquals("u", defaultJson.decodeFromString(SignedUrlResponse.serializer(), """{"signed_url":"u"}""").signedUrl)
    }
}
