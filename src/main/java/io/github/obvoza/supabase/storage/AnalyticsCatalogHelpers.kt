package io.github.obvoza.supabase.storage

import io.github.obvoza.supabase.client.defaultJson
import io.github.obvoza.supabase.core.result.SupabaseError
import io.github.obvoza.supabase.core.result.SupabaseResult
import kotlinx.serialization.json.JsonObject

/**
 * Decodes a Success's body as a JSON object with defaultJson; a Failure is passed on, and a body
 * that is no JSON object becomes a Failure.
 */
internal fun toJsonObject(result: SupabaseResult<String>): SupabaseResult<JsonObject> = when (result) {
    is SupabaseResult.Success -> try {
        SupabaseResult.Success(defaultJson.decodeFromString(JsonObject.serializer(), result.value))
    } catch (e: IllegalArgumentException) {
        SupabaseResult.Failure(SupabaseError(e.message ?: "Response body is not a JSON object"))
    }
    is SupabaseResult.Failure -> result
}

/**
 * Joins the namespace levels with the unit separator (U+001F) and encodes them as one path segment.
 */
internal fun List<String>.toIcebergPath(): String = joinToString("\u001F").encodePathSegment()

/**
 * Percent-encodes the UTF-8 bytes of every character but the unreserved A-Z a-z 0-9 - . _ ~.
 */
internal fun String.encodePathSegment(): String = buildString {
    for (byte in this@encodePathSegment.toByteArray(Charsets.UTF_8)) {
        val char = byte.toInt().toChar()
        if (char in 'A'..'Z' || char in 'a'..'z' || char in '0'..'9' || char in "-._~") {
            append(char)
        } else {
            append('%').append("%02X".format(byte.toInt() and 0xFF))
        }
    }
}
