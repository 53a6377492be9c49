/*
 * Builds a CreditCardViewModel through Koin when called as a no-argument function, so a lazy
 * delegate can call it. Each call gets the store from the owner supplier and picks the creation
 * extras. It then passes them to resolveViewModel with the fragment's Koin scope, the qualifier
 * and the optional parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package br.com.velrerix.presentation.donation.options.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import br.com.velrerix.presentation.creditcard.CreditCardViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CreditCardViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner supplier runs on every invoke, so the store comes from whichever owner it
        // returns at that moment.
        val viewModelStore = owner.invoke().viewModelStore

        // A missing producer, or one that returns null, falls back to the fragment's default
        // creation extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            CreditCardViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
