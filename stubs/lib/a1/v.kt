// Stands in for kotlinx.coroutines.flow.internal.SafeCollector (internal): only its collectContext, g.
package a1

import kotlin.coroutines.CoroutineContext

class v(val g: CoroutineContext)
