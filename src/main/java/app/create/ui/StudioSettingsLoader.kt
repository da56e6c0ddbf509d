/*
 * A click action that switches on kind. Kind 0 wipes the stored studio settings and writes
 * built-in defaults into StudioConnection and the UI states. Any other kind launches
 * ResolveHostCoroutine on a coroutine scope. The states are typed Any? because the branches store
 * different value types in them.
 */
package app.create.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class StudioSettingsLoader(
  val context: Any,
  val baseUrlState: MutableState<Any?>,
  val tokenState: MutableState<Any?>,
  val configuredState: MutableState<Boolean>,
  val loadingState: MutableState<Any?>,
  val kind: Int
) : ClickAction {
  override fun invoke() {
    when (kind) {
    0 -> {
      // context must be a Context when kind is 0 and a CoroutineScope otherwise. Either cast
      // throws ClassCastException on the wrong type.
      val ctx = context as android.content.Context
      // If the encrypted store cannot be opened, plain private preferences are used instead. Only
      // the keys in whichever store opened get removed.
      val prefs = try {
        val masterKey = androidx.security.crypto.MasterKey.Builder(ctx)
          .setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM)
          .build()
        androidx.security.crypto.EncryptedSharedPreferences.create(
          ctx,
          "secure_studio_prefs",
          masterKey,
          androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
          androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
      } catch (e: Exception) {
        ctx.getSharedPreferences("studio_fallback_prefs", android.content.Context.MODE_PRIVATE)
      }
      // apply() commits the removals in the background, so the in-memory updates below do not wait
      // for the disk.
      prefs.edit().remove("base").remove("token").remove("user_configured").apply()
      StudioConnection.userConfigured = false
      StudioConnection.baseUrl = "http://192.168.101.9".trim().trimEnd('/')
      StudioConnection.apiToken = "YOUR_MOBILE_API_TOKEN".trim()
      baseUrlState.value = StudioConnection.baseUrl
      tokenState.value = StudioConnection.apiToken
      // false marks these values as defaults rather than user-entered settings.
      configuredState.value = false
      loadingState.value = null
    }
    else -> {
      // baseUrlState holds the Boolean true here, not a URL string. The token state is cleared
      // before the coroutine starts.
      baseUrlState.value = true
      tokenState.value = null
      val scope = context as kotlinx.coroutines.CoroutineScope
      scope.launch { ResolveHostCoroutine(configuredState as MutableState<String>, loadingState as MutableState<String>, tokenState as MutableState<String?>, baseUrlState as MutableState<Boolean>).run() }
    }
  }
  }
}
