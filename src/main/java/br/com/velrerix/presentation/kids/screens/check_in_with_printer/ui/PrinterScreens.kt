/*
 * Names the two screens of the check-in flow: the main screen and the QR reader.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui

enum class PrinterScreens { Main, QrCodeReader }
