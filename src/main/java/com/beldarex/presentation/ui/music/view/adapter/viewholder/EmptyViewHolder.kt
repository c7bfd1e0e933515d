/*
 * Holder for rows that need no binding, such as the loader row.
 */
package com.beldarex.presentation.ui.music.view.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
