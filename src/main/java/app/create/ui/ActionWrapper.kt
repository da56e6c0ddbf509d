/*
 * Adapts a ClickAction into a no-argument function, and every kind value, including unknown ones,
 * invokes action exactly once.
 */
package app.create.ui

class ActionWrapper(private val kind: Int, private val action: ClickAction) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                action()
            }

            1 -> {
                action()
            }

            2 -> {
                action()
            }

            else -> {
                action()
            }
        }
    }

}
