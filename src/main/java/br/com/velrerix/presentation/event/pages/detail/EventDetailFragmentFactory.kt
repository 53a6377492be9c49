package br.com.velrerix.presentation.event.pages.detail

import androidx.fragment.app.FragmentFactory

/** Builds the detail screen's fragments, also when the fragment manager restores them. */
class EventDetailFragmentFactory : FragmentFactory()
