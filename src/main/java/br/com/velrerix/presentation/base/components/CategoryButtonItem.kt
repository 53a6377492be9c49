package br.com.velrerix.presentation.base.components

import androidx.annotation.StringRes

/** A category filter button: its [title], or the text [titleRes] when it has none. */
data class CategoryButtonItem(val id: Long, val title: String?, @StringRes val titleRes: Int? = null)
