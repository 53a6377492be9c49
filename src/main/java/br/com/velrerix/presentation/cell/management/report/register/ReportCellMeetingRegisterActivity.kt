/*
 * Runs a three-step form for registering a cell meeting report (participants, visitors,
 * observations), shown in a ViewPager whose page is kept in step with a step indicator. Callers
 * start it for a result through the companion functions, passing either a full report or only its
 * id; both reach the Koin-built view model as parameters. The screen then reacts to the view
 * model's LiveData: the meeting sets the toolbar title, navigation events open member search or
 * add screens for a result, and returned members go back into the view model. The send status
 * drives a loading dialog and an error snackbar, or finishes with the saved report, while back
 * presses ask for confirmation first.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.R
import br.com.velrerix.databinding.ReportCellMeetingRegisterActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import br.com.velrerix.presentation.model.Status
import delegates.ViewBindingFactory
import dialogs.LoadingDialog
import dialogs.MessageDialog
import events.Event
import feedback.SnackbarUtils
import states.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ReportCellMeetingRegisterActivity : BaseActivity() {
    private val binding by ViewBindingFactory<ReportCellMeetingRegisterActivityBinding>(R.layout.report_cell_meeting_register_activity)

    /**
     * Resolved lazily on first access, so buildParameters runs only then; that access happens in
     * onCreate, once the launching intent is available.
     */
    private val viewModel by viewModel<ReportCellMeetingRegisterViewModel> { buildParameters() }

    private lateinit var pageAdapter: ReportCellMeetingRegisterPageAdapter
    /**
     * Must be built before any send status reaches handleSendStatus, which is why onCreate calls
     * createLoadingDialog before observeSendStatus.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * Reads the extras written by the companion launchers and hands them to the view model in this
     * order: report first, id second. With startWithId the report is null. With no id extra the id
     * falls back to 0.
     */
    private fun buildParameters(): ParametersHolder {
        val reportCellMeetingUI = intent.getParcelableExtra<ReportCellMeetingUI>(meetingReportExtraName)
        val reportCellMeetingId = intent.getIntExtra(meetingReportIdExtraName, 0)
        return parametersOf(
            reportCellMeetingUI,
            reportCellMeetingId
        )
    }

    /**
     * The order of the setup calls matters: the adapter and loading dialog must exist before the
     * observers start delivering navigation and send-status events that use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.executePendingBindings()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setupToolbar()
        setupPageAdapter()
        createLoadingDialog()
        setupSteps()

        observeMeeting()
        observeNavigation()
        observeSendStatus()
    }

    /**
     * At this point the meeting may still be unknown (for example when started by id), so "..."
     * fills the title until observeMeeting supplies the cell name.
     */
    private fun setupToolbar() {
        val toolbar = binding.includeToolbar.toolbar
        setSupportActionBar(toolbar)
        val title = if (viewModel.cellMeetingUI.value != null) {
            val cellName = viewModel.cellMeetingUI.value?.cellName
            getString(R.string.report_cell_meeting_register_toolbar_tile, cellName)
        } else {
            getString(R.string.report_cell_meeting_register_toolbar_tile, "...")
        }
        setTitle(title)
    }

    private fun createLoadingDialog() {
        mLoadingDialog = LoadingDialog.Builder(this)
            .cancelableByTouch(false)
            .setTexts(
                R.string.report_cell_meeting_register_send_report_title_request,
                R.string.report_cell_meeting_register_send_report_subtitle_request
            )
            .build()
    }

    /**
     * The adapter receives onNextClick and onBackClick so each page can ask the activity to move.
     * Swipes are also allowed, and onPageSelected keeps the step indicator on the same index
     * either way.
     */
    private fun setupPageAdapter() {
        pageAdapter = ReportCellMeetingRegisterPageAdapter(
            supportFragmentManager,
            ::onNextClick,
            ::onBackClick
        )
        binding.viewPagerRegister.adapter = pageAdapter
        binding.viewPagerRegister.setPagingEnabled(true)

        binding.viewPagerRegister.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.stepView.goToStep(position, true)
            }
        })
    }

    /**
     * The three labels are in page order, so a step index and a pager position refer to the same
     * page.
     */
    private fun setupSteps() {
        val steps = listOf(
            getString(R.string.report_cell_meeting_register_participants_title),
            getString(R.string.report_cell_meeting_register_visitors_title),
            getString(R.string.report_cell_meeting_register_observations_title)
        )
        binding.stepView.setSteps(steps)
        binding.stepView.setOnStepClickListener(::goToStep)
    }

    /**
     * Only backward jumps are honoured. On page 2, tapping step 0 moves both the pager and the
     * indicator to 0. Tapping step 2 or a later step does nothing, so pages cannot be skipped
     * forward from the indicator.
     */
    private fun goToStep(step: Int) {
        if (step < binding.viewPagerRegister.currentItem) {
            binding.viewPagerRegister.currentItem = step
            binding.stepView.goToStep(step, true)
        }
    }

    private fun showExitDialog() {
        MessageDialog.Builder(this)
            .cancellable(true)
            .setTexts(
                R.string.report_cell_meeting_register_title_dialog,
                R.string.report_cell_meeting_register_subtitle_dialog
            )
            .positiveButton(getString(R.string.report_cell_meeting_register_positive_button_dialog)) { dialog, which ->
                confirmExit(dialog, which)
            }
            .negativeButton(getString(R.string.report_cell_meeting_register_negative_button_dialog)) { dialog, which ->
                dismissDialog(dialog, which)
            }
            .build()
            .show()
    }

    /**
     * Calls super.onBackPressed because this class overrides onBackPressed to show this same
     * dialog, and calling the override would only reopen it.
     */
    private fun confirmExit(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        super.onBackPressed()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Only a status equal to the participant realName gets the participant text. Any other value,
     * including a missing status read as an empty string, gets the visitor text.
     */
    private fun showAddedMessage(status: String?) {
        val message = if (status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT.realName) {
            R.string.report_cell_meeting_register_added_participant
        } else {
            R.string.report_cell_meeting_register_added_visitor
        }
        SnackbarUtils.showInfoSnackbar(applicationContext, binding.root, message)
    }

    private fun observeMeeting() {
        viewModel.cellMeetingUI.observe(this) {
            updateTitle(it)
        }
    }

    /**
     * Null meeting values are ignored, so the title set earlier stays in place.
     */
    private fun updateTitle(reportCellMeetingUI: ReportCellMeetingUI?) {
        reportCellMeetingUI?.let {
            setTitle(
                getString(
                    R.string.report_cell_meeting_register_toolbar_tile,
                    it.cellName
                )
            )
        }
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(this) {
            navigateToOption(it)
        }
    }

    /**
     * Every branch force-unwraps the current meeting, so these navigation events must only arrive
     * after the view model has a meeting loaded. Options that are not listed, and null, fall into
     * the empty else branch.
     */
    private fun navigateToOption(navigationOption: Event<ReportCellMeetingRegisterNavigationOption>) {
        when (navigationOption.getValue()) {
            ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_PARTICIPANT -> {
                val memberStatus = ReportCellMeetingRegisterMemberStatus.PARTICIPANT
                val cellMeeting = viewModel.cellMeetingUI.value!!
                ReportCellMeetingRegisterSearchMemberActivity.start(
                    this,
                    searchActivityRequestParticipantCode,
                    memberStatus,
                    cellMeeting
                )
            }

            ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_VISITOR -> {
                val memberStatus = ReportCellMeetingRegisterMemberStatus.VISITOR
                val cellMeeting = viewModel.cellMeetingUI.value!!
                ReportCellMeetingRegisterSearchMemberActivity.start(
                    this,
                    searchActivityRequestVisitorCode,
                    memberStatus,
                    cellMeeting
                )
            }

            ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_VISITOR -> {
                val memberStatus = ReportCellMeetingRegisterMemberStatus.VISITOR
                val cellMeeting = viewModel.cellMeetingUI.value!!
                // Both add options use the single addMemberActivityRequestCode. The member status
                // passed here is what lets the result handler tell participants from visitors,
                // through the status extra it returns.
                ReportCellMeetingRegisterAddMemberActivity.launch(
                    this,
                    addMemberActivityRequestCode,
                    memberStatus,
                    cellMeeting
                )
            }

            ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_PARTICIPANT -> {
                val memberStatus = ReportCellMeetingRegisterMemberStatus.PARTICIPANT
                val cellMeeting = viewModel.cellMeetingUI.value!!
                ReportCellMeetingRegisterAddMemberActivity.launch(
                    this,
                    addMemberActivityRequestCode,
                    memberStatus,
                    cellMeeting
                )
            }

            else -> {}
        }
    }

    private fun observeSendStatus() {
        viewModel.sendReportStatus.observe(this) { resource -> handleSendStatus(resource) }
    }

    /**
     * LOADING shows the blocking dialog. SUCCESS and ERROR both cancel it first. SUCCESS must
     * carry a report, because the cast to ReportCellMeetingUI throws on null data. On ERROR the
     * error's own message is shown, or the default string when it has none. Other statuses are
     * ignored.
     */
    private fun handleSendStatus(resource: Resource<ReportCellMeetingUI>) {
        when (resource.status) {
            Status.LOADING -> mLoadingDialog.show()

            Status.SUCCESS -> {
                mLoadingDialog.cancel()
                finishWithResult(resource.data as ReportCellMeetingUI)
            }

            Status.ERROR -> {
                mLoadingDialog.cancel()
                SnackbarUtils.showErrorSnackbar(
                    this,
                    binding.reportCellMeetingRegisterCoordinatorLayout,
                    resource.error?.message
                        ?: getString(R.string.report_cell_meeting_register_send_report_error)
                )
            }

            else -> {}
        }
    }

    /**
     * The page reports its own position, and the target is one less: a page at position 2 moves
     * the pager and indicator to 1. Swiping is turned off during the jump and turned back on 1000
     * ms later by a coroutine on the main dispatcher.
     */
    private fun onBackClick(navigationOption: ReportCellMeetingRegisterFragmentNavigationOption) {
        val nextItem =
            navigationOption.fragmentPosition - 1 // Calculate the previous item based on the current item

        binding.viewPagerRegister.setPagingEnabled(false)

        binding.viewPagerRegister.currentItem = nextItem // Move to the previous item immediately
        binding.stepView.goToStep(nextItem, true)

        // Enable ViewPager move again after 1 second using a coroutine
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            binding.viewPagerRegister.setPagingEnabled(true)
        }
    }

    /**
     * Mirrors onBackClick one page forward. The page at position 0 sends the pager and indicator
     * to 1, and swiping stays off for 1000 ms afterward.
     */
    private fun onNextClick(navigationOption: ReportCellMeetingRegisterFragmentNavigationOption) {
        val nextItem =
            navigationOption.fragmentPosition + 1 // Calculate the next item based on the current item

        binding.viewPagerRegister.setPagingEnabled(false)

        binding.viewPagerRegister.currentItem = nextItem // Move to the next item immediately
        binding.stepView.goToStep(nextItem, true)

        // Enable ViewPager move again after 1 second using a coroutine
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            binding.viewPagerRegister.setPagingEnabled(true)
        }
    }

    /**
     * Returns the saved report under the same extra key used to launch this screen, so the caller
     * can read it back with meetingReportExtraName. super.onBackPressed is used so the exit
     * confirmation dialog is not shown.
     */
    private fun finishWithResult(cellMeetingUI: ReportCellMeetingUI) {
        val returnIntent = Intent().apply {
            putExtra(meetingReportExtraName, cellMeetingUI)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        super.onBackPressed()
    }

    /**
     * Both branches handle a result the same way. Only RESULT_OK with a member under
     * newMemberExtraName is used. The status comes from the result's status extra, not from the
     * request code, and is passed both to the view model and to the snackbar text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == addMemberActivityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val result =
                    data?.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI>(newMemberExtraName)
                if (result != null) {
                    val status = data?.getStringExtra(newMemberStatusExtraName).orEmpty()

                    viewModel.addToList(result, status)
                    showAddedMessage(status)
                }
            }

        } else if (requestCode == searchActivityRequestParticipantCode ||
            requestCode == searchActivityRequestVisitorCode
        ) {
            if (resultCode == Activity.RESULT_OK) {
                val result =
                    data?.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI>(newMemberExtraName)
                if (result != null) {
                    val status = data?.getStringExtra(newMemberStatusExtraName).orEmpty()

                    viewModel.addToList(result, status)
                    showAddedMessage(status)
                }
            }
        }
    }

    /**
     * Every back press goes through the confirmation dialog. Leaving happens only through
     * confirmExit or finishWithResult, which call the superclass directly.
     */
    override fun onBackPressed() = showExitDialog()

    /**
     * Holds the extra keys shared by the launchers, buildParameters, finishWithResult and
     * onActivityResult, along with the request codes that onActivityResult checks.
     */
    companion object ReportCellMeetingRegisterLauncher {
        private const val meetingReportExtraName = "br.com.velrerix.meeting_report"
        private const val meetingReportIdExtraName = "br.com.velrerix.meeting_report_id"
        // Key under which the add and search screens return the member. It is read in
        // onActivityResult together with newMemberStatusExtraName.
        private const val newMemberExtraName = "br.com.velrerix.new_member"
        private const val newMemberStatusExtraName = "br.com.velrerix.new_member_status"

        private const val addMemberActivityRequestCode = 98
        private const val searchActivityRequestParticipantCode = 99
        private const val searchActivityRequestVisitorCode = 99

        // Puts both the report and its id into the intent, so the view model gets a non-null
        // report and the title can show the cell name right away.
        fun startWithReport(
            activity: Activity,
            requestCode: Int,
            reportCellMeetingUI: ReportCellMeetingUI
        ) {
            val intent = Intent(activity, ReportCellMeetingRegisterActivity::class.java).also {
                it.putExtra(meetingReportExtraName, reportCellMeetingUI)
                it.putExtra(meetingReportIdExtraName, reportCellMeetingUI.id)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        // Sends only the id, so buildParameters passes a null report and the title shows "..."
        // until the view model publishes a meeting.
        fun startWithId(activity: Activity, requestCode: Int, cellMeetingReportId: Int) {
            val intent = Intent(activity, ReportCellMeetingRegisterActivity::class.java).also {
                it.putExtra(meetingReportIdExtraName, cellMeetingReportId)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
