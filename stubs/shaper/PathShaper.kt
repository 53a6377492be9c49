// Stand-in for the view-shaping library's PathShaper (not served): gives the outline of a view of a size.
package shaper

import android.graphics.Path

interface PathShaper {
    fun createPath(width: Int, height: Int): Path
}
