/*
 * Holds screen state in a view model's MutableStateFlow and gives fragments a base that exposes
 * that flow and builds their binding from the inflated view.
 */
package com.norvavex.bronline.game.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.reflect.ParameterizedType

open class BaseViewModel<S>(initialState: S) : ViewModel() {
    val uiState = MutableStateFlow(initialState)
}

/** Binds the view with B, the third type argument, then runs initViews. */
abstract class BaseFragmentWithState<S, VM : BaseViewModel<S>, B : Any>(layoutId: Int) : Fragment(layoutId) {
    abstract val viewModel: VM
    lateinit var binding: B
    val uiState get() = viewModel.uiState

    abstract fun initViews()
    abstract fun handleUiState(uiState: S)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only works when the concrete fragment extends this class directly with real type
        // arguments and B has a public constructor taking a View; otherwise the cast or the lookup
        // throws.
        @Suppress("UNCHECKED_CAST")
        binding = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[2] as Class<B>)
            .getConstructor(View::class.java).newInstance(view)
        initViews()
    }
}
