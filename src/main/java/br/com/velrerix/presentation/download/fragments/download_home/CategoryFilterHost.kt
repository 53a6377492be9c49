/*
 * The callbacks a download list uses to have its host set up the category filter.
 */
package br.com.velrerix.presentation.download.fragments.download_home

/** The screen that holds the category filter of a download list. */
interface CategoryFilterHost {
    fun setupCategoryButtonListener()
    fun setupCategoryFilter()
    fun onCategoryFilterReset()
}
