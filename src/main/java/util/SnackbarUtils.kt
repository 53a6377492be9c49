package util

typealias SnackbarUtils = feedback.SnackbarUtils
