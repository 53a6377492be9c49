/*
 * Three Compose dialogs that draw nothing while their visible flag is false, so the caller keeps
 * that flag in state and flips it to show or hide them. The error and success dialogs share
 * IconTitle for their icon and title row. The success dialog takes a ready-made button and its own
 * dismiss handler. The loading dialog ignores dismiss requests, so only the caller clearing
 * visible closes it.
 */
package dialogs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
private fun IconTitle(icon: @Composable () -> Unit, title: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        icon()
        Spacer(Modifier.width(8.dp))
        Text(title)
    }
}

@Composable
fun ErrorDialog(
    title: String,
    text: String,
    icon: @Composable () -> Unit,
    visible: Boolean,
    onConfirm: () -> Unit,
    confirmLabel: String,
) {
    if (!visible) return
    // Back presses and outside taps also run onConfirm, so the caller has a single path for
    // clearing visible.
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel) } },
        title = { IconTitle(icon, title) },
        text = { Text(text) },
    )
}

@Composable
fun SuccessDialog(
    title: String,
    text: String,
    icon: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
    onDismiss: () -> Unit,
    visible: Boolean,
) {
    if (!visible) return
    AlertDialog(onDismissRequest = onDismiss, confirmButton = confirmButton, title = { IconTitle(icon, title) }, text = { Text(text) })
}

@Composable
fun LoadingDialog(visible: Boolean, text: String) {
    if (!visible) return
    Dialog(onDismissRequest = {}) {
        Surface {
            IconTitle({ CircularProgressIndicator() }, text)
        }
    }
}
