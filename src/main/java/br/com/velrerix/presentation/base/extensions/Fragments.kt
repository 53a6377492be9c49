/*
 * Adds a fragment to an activity's container under a tag; commit is asynchronous, so it appears
 * once the transaction runs.
 */
package br.com.velrerix.presentation.base.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun addFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment, tag: String) {
    activity.supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
}
