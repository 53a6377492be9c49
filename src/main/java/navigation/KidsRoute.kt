/*
 * The kids section's three destinations, each with a route and an argument key; Home uses one
 * string for both.
 */
package navigation

sealed class KidsRoute(route: String, argumentKey: String) : Destination(route, argumentKey) {
    data object Home : KidsRoute("kids_home", "kids_home")

    data object CheckInWithPrinter : KidsRoute("kids_check_in_with_printer", "printer_ui")

    data object QrCode : KidsRoute("kids_qr_code", "qr_code_ui")
}
