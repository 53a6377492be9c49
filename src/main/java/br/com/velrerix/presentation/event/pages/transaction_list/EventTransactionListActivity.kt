/*
 * Shows the signed-in person's ticket transactions as a plain scrolling list of text rows built in
 * code. load fetches the transactions for the session email and fills the list with one row per
 * ticket, an empty note, or an error with a retry button that calls load again. Tapping a row
 * opens EventTicketDialogFragment with that transaction and the ticket's index.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.BackendApi
import br.com.velrerix.R
import common.UserSession
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** The signed-in person's tickets; a tap opens the ticket. */
class EventTransactionListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        // The ScrollView holds the list as its one child.
        setContentView(ScrollView(this).apply { addView(list) })
        title = getString(R.string.event_transactions_title)
        // Runs on each creation, including after a configuration change.
        load(list)
    }

    /** Lists the tickets; a failed load shows the error with a retry, as the ticket detail does. */
    private fun load(list: LinearLayout) {
        // Clears earlier rows or the error and retry button, so each call starts from an empty
        // list.
        list.removeAllViews()
        // Tied to the activity's lifecycle, so a pending load is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            // BackendApi and UserSession come from Koin on each load; a missing person sends a
            // null email.
            val transactions = runCatching { get<BackendApi>().eventTransactions(get<UserSession>().person?.email) }
            if (transactions.isFailure) {
                list.addView(TextView(this@EventTransactionListActivity).apply { setText(R.string.event_transactions_error) })
                list.addView(Button(this@EventTransactionListActivity).apply { setText(R.string.event_ticket_try_again); setOnClickListener { load(list) } })
                // After a failure no empty note or rows are added.
                return@launch
            }
            // Null and empty results both show the empty note; the loop below then adds nothing.
            if (transactions.getOrNull().isNullOrEmpty()) list.addView(TextView(this@EventTransactionListActivity).apply { setText(R.string.event_transactions_empty) })
            // Each transaction adds one row per ticket in its ticketList; position is the ticket's
            // index within that transaction, not within the whole list.
            transactions.getOrNull().orEmpty().forEach { model ->
                model.ticketList.value.orEmpty().forEachIndexed { position, ticket ->
                    list.addView(TextView(this@EventTransactionListActivity).apply {
                        // Null parts are left out; e.g. a title and owner with no type give "Title
                        // · Owner".
                        text = listOfNotNull(model.eventTitle, ticket.type, ticket.ownerName).joinToString(" · ")
                        setPadding(0, 24, 0, 24)
                        // The dialog receives the whole transaction and the ticket's index in it.
                        setOnClickListener { EventTicketDialogFragment.newInstance(model, position).show(supportFragmentManager, null) }
                    })
                }
            }
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, EventTransactionListActivity::class.java))
    }
}
