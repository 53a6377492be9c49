// Stand-in for the view-shaping library's Shaper (not served): gives the outline of a view of a size.
package com.example.denais.viewshaper.shapedlayout

import android.graphics.Path

interface Shaper {
    fun getPath(width: Int, height: Int): Path
}
