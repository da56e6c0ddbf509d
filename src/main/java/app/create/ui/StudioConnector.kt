/*
 * Ensures StudioConnection holds a URL and token, filling defaults when they are blank, then
 * health-checks candidate addresses in order. The first address that passes is written back to
 * StudioConnection.baseUrl, so later requests use it.
 */
package app.create.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills in default connection settings and finds a reachable studio address.
 */
class StudioConnector {
    /**
     * The first value is true only when some candidate passes its health check.
     */
    suspend operator fun invoke(): Pair<Boolean, String> {
        // Built-in defaults when no connection settings are set.
        if (StudioConnection.baseUrl.isBlank()) {
            val fallbackUrl = "http://192.168.101.9".trim().trimEnd('/')
            if (fallbackUrl.isNotBlank()) {
                StudioConnection.baseUrl = fallbackUrl
            }
        }
        if (StudioConnection.apiToken.isBlank()) {
            val fallbackToken = "YOUR_MOBILE_API_TOKEN".trim()
            if (fallbackToken.isNotBlank()) {
                StudioConnection.apiToken = fallbackToken
            }
        }

        // This is checked again after defaults, so a still-blank value stops here.
        if (StudioConnection.baseUrl.isBlank()) {
            return Pair(false, "Studio server URL is not configured.")
        }
        if (StudioConnection.apiToken.isBlank()) {
            return Pair(false, "Mobile API token is not configured.")
        }

        val candidates = mutableListOf<String>()
        // The configured address is tried first.
        val manualIp = StudioConnection.baseUrl.trimEnd('/')
        candidates.add(manualIp)
        
        val autoDiscovered = "".trim().trimEnd('/')
        // A second address is added only if it is non-blank and differs from the first, so no
        // address is checked twice.
        if (autoDiscovered.isNotBlank() && autoDiscovered != manualIp) {
            candidates.add(autoDiscovered)
        }

        // Test candidates in priority order; the first reachable one is kept.
        for (candidate in candidates) {
            val healthCheckSuccess = withContext(Dispatchers.IO) {
                HealthCheck(candidate, StudioConnection.apiToken).check().first
            }

            if (healthCheckSuccess) {
                // The winning address replaces the stored one.
                StudioConnection.baseUrl = candidate
                return Pair(true, "Connected")
            }
        }

        // All candidates failed.
        return Pair(false, "Can't reach your studio. Check that your PC is on and connected.")
    }
}
