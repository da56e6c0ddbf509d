// Stands in for an unknown library singleton: the no-argument function that SwitchLambda's no-argument form invokes; it does nothing.
package e

object g_2 {
    @JvmField
    val f: () -> Unit = {}
}
