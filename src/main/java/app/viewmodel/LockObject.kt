/*
 * Plain object whose monitor CloseableRegistry synchronizes on.
 */
package app.viewmodel

class LockObject
