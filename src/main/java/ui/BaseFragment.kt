/*
 * Open Fragment subclass with no members of its own, for screens to extend.
 */
package ui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
