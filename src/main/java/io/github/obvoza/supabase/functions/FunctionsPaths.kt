package io.github.obvoza.supabase.functions

/**
 * Central place for Functions endpoint paths.
 */
internal object FunctionsPaths {
  const val BASE = "/functions/v1"
  /**
   * Repeats the last segment of BASE; keep both in step.
   */
  const val API_VERSION = "v1"
}
