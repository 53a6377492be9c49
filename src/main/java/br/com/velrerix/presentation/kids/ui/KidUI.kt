package br.com.velrerix.presentation.kids.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A kid as the check-in screens list it; [number] is the kid's tag number. */
@Parcelize
data class KidUI(val name: String?, val image: String?, val classroom: String?, val number: Int) : Parcelable
