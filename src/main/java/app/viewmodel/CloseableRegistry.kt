/*
 * Collects closeables in insertion order under a lock until the registry is marked closed;
 * anything added after that is closed at once instead.
 */
package app.viewmodel

class CloseableRegistry {
	val lock = LockObject()

	@Volatile
	var closed = false

	val closeables = LinkedHashSet<AutoCloseable>()
	val taggedCloseables = LinkedHashMap<String, AutoCloseable>()

	fun addCloseable(closeable: AutoCloseable) {
		// Once closed, new closeables are closed right away instead of being kept
		if (closed) {
			close(closeable)
		} else {
			synchronized(lock) {
				closeables.add(closeable)
			}
		}
	}

	companion object {
		@JvmStatic
		fun close(closeable: AutoCloseable?) {
			try {
				closeable?.close()
			} catch (exception: Exception) {
				// Checked failures from close are rethrown wrapped, so callers need not declare
				// them.
				throw RuntimeException(exception)
			}
		}
	}
}
