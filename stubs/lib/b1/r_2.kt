// Stands in for kotlinx.coroutines.internal.ScopeCoroutine (internal), a kotlinx.coroutines.AbstractCoroutine.
package b1

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Unlike ScopeCoroutine, no caller continuation is kept, so completion resumes nothing.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class r_2(context: CoroutineContext) : AbstractCoroutine<Any?>(context, true, true)
