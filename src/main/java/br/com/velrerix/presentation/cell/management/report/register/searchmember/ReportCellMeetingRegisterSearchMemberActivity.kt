/*
 * Lets the user search people by name and add one to the meeting's cell with a given status. start
 * opens it for a result, passing the status and the meeting as extras, and Koin builds the view
 * model from them. Each text change runs a search, and each answer rebuilds the list of names. A
 * tap on a name calls join. When join succeeds, the activity returns the member and the status's
 * realName and finishes; errors show a snackbar.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import br.com.velrerix.R
import br.com.velrerix.databinding.ReportCellMeetingRegisterSearchMemberActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.model.Status
import feedback.SnackbarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Search of a person to add to the report; returns the joined member and its status. */
class ReportCellMeetingRegisterSearchMemberActivity : BaseActivity() {
    private lateinit var binding: ReportCellMeetingRegisterSearchMemberActivityBinding
    /**
     * The extras are passed in constructor order, status then meeting, to the view model's first
     * two parameters.
     */
    private val viewModel by viewModel<ReportCellMeetingRegisterSearchMemberViewModel> {
        parametersOf(intent.getParcelableExtra<ReportCellMeetingRegisterMemberStatus>(STATUS), intent.getParcelableExtra<ReportCellMeetingUI>(MEETING))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportCellMeetingRegisterSearchMemberActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar(binding.toolbarLayout.toolbar)
        // The title follows the status, so a participant search and a visitor search are titled
        // differently.
        setTitle(viewModel.member.toolbar_title)
        // Every keystroke starts a search; the view model cancels the one still running.
        binding.searchInput.doAfterTextChanged { viewModel.search(it.toString()) }
        viewModel.suggestions.observe(this) { resource ->
            val people = resource.data.orEmpty()
            // The list is rebuilt from scratch on each answer, and an error answer with no data
            // clears it.
            binding.resultsContainer.removeAllViews()
            people.forEach { person ->
                binding.resultsContainer.addView(TextView(this).apply {
                    text = person.name
                    // These are raw pixel values, not density-scaled.
                    setPadding(48, 32, 48, 32)
                    setOnClickListener { viewModel.join(person) }
                })
            }
            // Shown only after a successful search that found no one with at least two characters
            // typed. For example, "Jo" with no match shows it, and "J" never does.
            binding.emptyText.isVisible = resource.status == Status.SUCCESS && people.isEmpty() && binding.searchInput.length() >= 2
            // The error's message is used when present, and the search error text otherwise.
            if (resource.status == Status.ERROR) showError(resource.error, R.string.report_cell_meeting_register_search_member_error)
        }
        viewModel.joined.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // NEW_MEMBER carries the joined member and NEW_MEMBER_STATUS carries the
                    // status word, for the caller's result handling.
                    setResult(Activity.RESULT_OK, Intent().putExtra(NEW_MEMBER, resource.data).putExtra(NEW_MEMBER_STATUS, viewModel.member.realName))
                    finish()
                }
                // LOADING falls to the empty branch below, so nothing changes on screen while
                // joining.
                Status.ERROR -> showError(resource.error, R.string.report_cell_meeting_register_add_member_error)
                else -> {}
            }
        }
    }

    /**
     * A null error or null message falls back to the given string resource.
     */
    private fun showError(error: Throwable?, fallback: Int) =
        SnackbarUtils.showError(this, binding.root, error?.message ?: getString(fallback))

    companion object {
        // Intent extra keys shared by start and the result intent.
        private const val STATUS = "br.com.velrerix.member_status"
        private const val MEETING = "br.com.velrerix.cell_meeting"
        private const val NEW_MEMBER = "br.com.velrerix.new_member"
        private const val NEW_MEMBER_STATUS = "br.com.velrerix.new_member_status"

        fun start(activity: Activity, requestCode: Int, status: ReportCellMeetingRegisterMemberStatus, meeting: ReportCellMeetingUI) {
            // The enum is also Serializable, so the cast picks the Parcelable putExtra overload
            // that getParcelableExtra reads back.
            val intent = Intent(activity, ReportCellMeetingRegisterSearchMemberActivity::class.java)
                .putExtra(STATUS, status as android.os.Parcelable)
                .putExtra(MEETING, meeting)
            // The result comes back to the caller's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }

        // Same as start.
        fun launch(activity: Activity, requestCode: Int, status: ReportCellMeetingRegisterMemberStatus, meeting: ReportCellMeetingUI) =
            start(activity, requestCode, status, meeting)
    }
}
