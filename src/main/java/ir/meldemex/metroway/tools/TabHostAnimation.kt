/*
 * Hides the lines screen's tabs when a line is drilled into and shows them again when the line
 * list returns. The change is animated on the layout that holds the list: the tabs fade, and the
 * views below them move up into the freed room or back down.
 */
package ir.meldemex.metroway.tools

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * hide = true makes the tabs GONE, hide = false VISIBLE; nothing happens when they already are.
 */
fun animateTabHost(tabLayout: TabLayout, hide: Boolean, recyclerView: RecyclerView) {
    val visibility = if (hide) View.GONE else View.VISIBLE
    if (tabLayout.visibility == visibility) return
    TransitionManager.beginDelayedTransition(recyclerView.parent as ViewGroup)
    tabLayout.visibility = visibility
}
