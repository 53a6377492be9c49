package br.com.velrerix.domain.model.donation

/** A way to give, opened at its link. */
data class DonationOption(val title: String, val description: String?, val link: String?)
