/*
 * Holds one history entry's platform, profile, text, status and time as plain strings.
 */
package app.create.ui

data class HistoryItem(
    val platform: String,
    val profile: String,
    val text: String,
    val status: String,
    val time: String
)
