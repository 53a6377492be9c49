package br.com.velrerix.domain.model.journey

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A journey one can take; kept in the back stack entry's saved state on the way to its detail. */
@Parcelize
data class AvailableJourneyTrail(val id: Int, val title: String, val description: String?) : Parcelable
