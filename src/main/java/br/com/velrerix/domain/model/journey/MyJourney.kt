package br.com.velrerix.domain.model.journey

/** A journey as the signed-in person sees it: [joined] while taking it. */
data class MyJourney(val id: Int, val title: String, val description: String?, val joined: Boolean)
