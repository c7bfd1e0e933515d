/*
 * Plain holder with no fields, for rows whose inflated layout needs no data.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
