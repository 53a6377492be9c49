/*
 * Renders the feeling-history home screen body, which is either a card summarising the loaded
 * feeling configuration or an error message with a retry button. feelingHistoryContent is the
 * entry point. On success it casts the state's data to FeelingConfiguration and passes it down
 * through card, scrolling column and message, together with the view model's next date and the
 * creation time. The message then draws the success header, the settings rows, the deadline row
 * and the creation stamp in that order. Any state other than Success shows the retry prompt, which
 * calls reloadFeelingConfiguration on the view model.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.R
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel

import button.ActionButton

import format.formatDate
import format.formatTime

import icon.IconWithText

import info.InfoRow

import java.util.Date

import model.FeelingConfiguration

import state.UiState

/**
 * Centres a message above a button in all the space it is given, and passes action to ActionButton
 * along with the theme's primary colour.
 */
@Composable
internal fun textWithActionButton(
    text: String,
    buttonText: String,
    action: () -> Unit,
) {
    // Padding comes before background in the chain, so the 16dp strip at the bottom is not painted
    // with the background colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(bottom = 12.dp),
        )
        ActionButton(buttonText, action, MaterialTheme.colors.primary)
    }
}

/**
 * On success, data must be a FeelingConfiguration with a non-null createdAt. Otherwise the cast or
 * the !! throws during composition.
 */
@Composable
internal fun feelingHistoryContent(feelingConfigurationUI: UiState<*>, viewModel: FeelingHistoryViewModel) {
    // Only Success gets the card; every other UiState falls through to the retry prompt.
    when (feelingConfigurationUI) {
        is UiState.Success -> processedFeelingCard(
            feelingConfigurationUI,
            viewModel.nextFeelingDate,
            Date((feelingConfigurationUI.data as FeelingConfiguration).createdAt!!),
        )
        else -> {
            // The configuration could not be loaded: offer to load it again
            textWithActionButton(
                text = stringResource(id = R.string.feeling_permission_error),
                buttonText = stringResource(id = R.string.label_try_again),
                action = { viewModel.reloadFeelingConfiguration() },
            )
        }
    }
}

/**
 * The card is inset 16dp from each side. The scroll state comes from rememberScrollState, so the
 * scroll position survives recomposition.
 */
@Composable
internal fun processedFeelingCard(processed: UiState.Success, nextFeelingDate: Date?, createdAt: Date) {
    Card(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        processedFeelingColumn(rememberScrollState(), processed, nextFeelingDate, createdAt)
    }
}

/**
 * verticalScroll sits before padding, so the 16dp inner padding scrolls together with the content.
 */
@Composable
internal fun processedFeelingColumn(
    scrollState: ScrollState,
    processed: UiState.Success,
    nextFeelingDate: Date?,
    createdAt: Date,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp),
    ) {
        processedSuccessMessage(processed, nextFeelingDate, createdAt)
    }
}

/**
 * Emits four pieces of content with no layout of its own, so they stack inside the caller's
 * Column. It repeats the FeelingConfiguration cast on processed.data.
 */
@Composable
internal fun processedSuccessMessage(
    processed: UiState.Success,
    nextFeelingDate: Date?,
    createdAt: Date,
) {
    IconWithText(
        icon = R.drawable.ic_success,
        iconSize = 24.dp,
        text = stringResource(id = R.string.feeling_permission_updated_data),
        fontSize = 18.sp,
    )

    feelingConfigurationSettings(processed.data as FeelingConfiguration)

    nextDateText(nextFeelingDate)

    createdAtText(createdAt)
}

/**
 * Right-aligns a bold line whose string resource receives the date and the time of the same Date
 * as its two format arguments.
 */
@Composable
internal fun createdAtText(createdAt: Date) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        Text(
            text = stringResource(
                id = R.string.feeling_notification_created_at,
                createdAt.formatDate(),
                createdAt.formatTime(),
            ),
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * A null nextFeelingDate shows the no-next-date text in place of a formatted date.
 */
@Composable
internal fun nextDateText(nextFeelingDate: Date?) {
    val label = stringResource(id = R.string.feeling_permission_feeling_sending_deadline)

    val formattedDate = nextFeelingDate?.formatDate()
        ?: stringResource(id = R.string.feeling_permission_no_next_date)

    InfoRow(label, formattedDate)
}

/**
 * Resolves the label and then exactly one of the two value resources, chosen by condition.
 */
@Composable
internal fun toggleStatusText(
    @StringRes label: Int,
    condition: Boolean,
    @StringRes trueCondition: Int,
    @StringRes falseCondition: Int,
) {
    InfoRow(
        stringResource(id = label),
        if (condition) {
            stringResource(id = trueCondition)
        } else {
            stringResource(id = falseCondition)
        },
    )
}

/**
 * intervalValue serves both as the count that selects the plural form and as the format argument.
 * In English, 1 selects the singular form and 3 the plural.
 */
@Composable
internal fun formattedSettingText(@StringRes label: Int, @PluralsRes interval: Int, intervalValue: Int) {
    InfoRow(
        stringResource(id = label),
        pluralStringResource(
            id = interval,
            count = intervalValue,
            intervalValue,
        ),
    )
}

/**
 * A null notificationSendingEnabled shows as disabled because of the == true check. The three
 * numeric fields must be non-null, or !! throws. Frequency and recovery are worded in days, and
 * blacklistAfter is worded in notifications.
 */
@Composable
internal fun feelingConfigurationSettings(feelingConfiguration: FeelingConfiguration) {
    toggleStatusText(
        label = R.string.feeling_permission_notification_sending,
        condition = feelingConfiguration.notificationSendingEnabled == true,
        trueCondition = R.string.feeling_permission_enabled,
        falseCondition = R.string.feeling_permission_disabled,
    )

    formattedSettingText(
        label = R.string.feeling_permission_intervention_notification_frequency,
        interval = R.plurals.feeling_permission_days,
        intervalValue = feelingConfiguration.interventionNotificationFrequency!!.toInt(),
    )

    formattedSettingText(
        label = R.string.feeling_permission_blacklist_after,
        interval = R.plurals.feeling_permission_notification,
        intervalValue = feelingConfiguration.blacklistAfter!!.toInt(),
    )

    formattedSettingText(
        label = R.string.feeling_permission_recovery_message_after,
        interval = R.plurals.feeling_permission_days,
        intervalValue = feelingConfiguration.recoveryMessageAfter!!.toInt(),
    )
}
