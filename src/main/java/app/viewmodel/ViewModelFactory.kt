/*
 * Serves as one shared factory that passes every requested view model class to
 * KotlinRuntimeHelpers.createViewModel.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import runtime.KotlinRuntimeHelpers
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
		KotlinRuntimeHelpers.createViewModel(modelClass.java)
}
