/*
 * Shows local media folders as a list. Each row shows a thumbnail, a name and a check mark driven
 * by the folder's selection flag. setFolders replaces the list and redraws all rows. A row click
 * reports that row's adapter position through onFolderClicked.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.viewmodel.AssetFolderUiModel

class LocalFolderAdapter(
    private val imageLoader: ImageLoader,
    private val onFolderClicked: (bucketId: Int) -> Unit
) : RecyclerView.Adapter<LocalFolderAdapter.FolderViewHolder>() {

    private var folders: List<AssetFolderUiModel> = emptyList()

    override fun getItemCount() = folders.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bind(folders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
        = FolderViewHolder(parent.inflateView(R.layout.item_folder))

    fun setFolders(folders: List<AssetFolderUiModel>) {
        this.folders = folders
        notifyDataSetChanged()
    }

    /**
     * Inner, so its listener and bind can reach the adapter's imageLoader and onFolderClicked.
     */
    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.image)
        private val folderName: TextView = itemView.findViewById(R.id.folder_name)
        private val checkImage: ImageView = itemView.findViewById(R.id.check_image)

        init {
            // Set once per holder, and the position is read at click time, so a recycled holder
            // reports its current row. Clicks while the holder has no position are dropped.
            itemView.setOnClickListener {
                val adapterPosition = adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onFolderClicked(adapterPosition)
            }
        }

        fun bind(folder: AssetFolderUiModel) {
            // A null thumb is passed on as an empty string.
            imageLoader.load(
                image,
                folder.thumb ?: "",
                R.drawable.core_placeholder
            )
            // An empty folder name shows the all-photos string resource instead.
            folderName.text = if (folder.name.isEmpty()) {
                itemView.resources.getString(R.string.core_all_photos)
            } else {
                folder.name
            }
            checkImage.visible(folder.isSelected)
        }
    }
}
