/*
 * Pairs a route string with an argument key that serves both as the route's placeholder and as the
 * saved-state key.
 */
package navigation

import androidx.navigation.NavHostController

/**
 * A NavHost route and the key under which its value travels in the back stack entry's saved state.
 */
open class Destination(private val route: String, val argumentKey: String) {
    fun route() = route

    fun argumentKey() = argumentKey

    /** The route with [value] in place of its argument's placeholder. */
    fun withArgument(value: Any) = route.replace("{$argumentKey}", value.toString())

    /** Opens this route (going back to it when it is already on the back stack) and hands it [value]. */
    fun navigate(navHostController: NavHostController, value: Any? = null) {
        // Popping up to the same route, inclusive, removes any earlier copy so the route is not
        // stacked twice.
        navHostController.navigate(route) { popUpTo(route) { inclusive = true } }
        // The value is written after navigating, so it lands on the new entry; a null value leaves
        // the saved state untouched.
        if (value != null) navHostController.currentBackStackEntry?.savedStateHandle?.set(argumentKey, value)
    }
}
