/*
 * Clears a transaction's digitsCopied flag three seconds after start is called, so the copied note
 * on the billet digits hides itself.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import br.com.velrerix.presentation.event.model.EventTransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The "copied" note on the billet digits goes away after a while. */
class BilletCopyTask(private val transaction: EventTransactionModel) {
    fun start() {
        // The scope belongs to no lifecycle, so nothing cancels the timer; each call to start
        // launches another one.
        CoroutineScope(Dispatchers.Main).launch {
            delay(3_000)
            transaction.digitsCopied.value = false
        }
    }
}
