// Stands in for kotlinx.coroutines.android.HandlerContext (internal): only its handler, f.
package X0

import android.os.Handler

class d_2(val f: Handler)
