package io.github.obvoza.supabase.client

import kotlinx.serialization.json.Json

/**
 * The Json the library reads and writes with. Unknown keys are ignored, and encodeDefaults stays
 * off, so fields left at their defaults (nulls among them) are dropped from encoded bodies.
 */
val defaultJson: Json = Json {
    ignoreUnknownKeys = true
}
