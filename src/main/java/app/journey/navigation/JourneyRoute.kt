package app.journey.navigation

import navigation.Destination

/**
 * Pairs each route with the key its argument is stored or read under.
 */
sealed class JourneyRoute(route: String, argumentKey: String) : Destination(route, argumentKey) {
    data object AvailableJourney : JourneyRoute("available_journey", "available_journey")

    data object AvailableJourneyDetail : JourneyRoute("available_journey_detail", "available_journey_detail")

    data object JourneyMenu : JourneyRoute("journey_menu", "journey_menu")

    data object MyJourney : JourneyRoute("my_journey", "my_journey")

    /**
     * The name in braces equals the argument key, which lets navArgument bind the path segment to
     * it.
     */
    data object MyJourneyDetail : JourneyRoute("my_journey_detail/{my_journey_detail_key}", "my_journey_detail_key")
}
