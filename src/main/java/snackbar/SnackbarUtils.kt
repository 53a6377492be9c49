/*
 * Lets snackbar-package callers use utils.SnackbarUtils under the same name.
 */
package snackbar

typealias SnackbarUtils = utils.SnackbarUtils
