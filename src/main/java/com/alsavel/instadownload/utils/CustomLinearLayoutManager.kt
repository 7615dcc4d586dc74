/*
 * A LinearLayoutManager that disables predictive item animations and swallows any
 * IndexOutOfBoundsException thrown while laying out children, so a layout pass that fails that way
 * is dropped instead of crashing the app.
 */
package com.alsavel.instadownload.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearLayoutManager: LinearLayoutManager {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context?) : super(context)

    /**
     * Returning false means RecyclerView skips the predictive pre-layout pass.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // An IndexOutOfBoundsException during layout is ignored
        }
    }
}
