// Stand-in for Anko's dimension helpers (org.jetbrains.anko:anko-commons, not served): a dimension
// resource in whole pixels.
package org.jetbrains.anko

import android.content.Context

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
