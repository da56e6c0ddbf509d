/*
 * What the Create screen knows about the studio link: Connecting, ConnectedState or OfflineState.
 */
package app.create.ui

abstract class ConnectionStatus
