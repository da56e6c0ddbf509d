/*
 * The phases HistoryLoader moves a history view through.
 */
package app.create.ui

enum class Screen { Connecting, Offline, Main }
