/*
 * Runs the screen for editing YouTube publish settings: title, description, tags, privacy and
 * category. The text fields are filled from the view model once, and later edits are pushed back
 * to it. Privacy and category are picked in a CheckedListFragment dialog, which answers through
 * onItemSelectedFromFragment with a request code that tells the two dialogs apart. The category
 * and privacy labels change only through the publishLiveData observer, so a pick shows on screen
 * only after the view model publishes new data.
 */
package com.valrebex.create.presentation.pts.youtube

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.textWatcher
import com.google.android.material.textfield.TextInputEditText
import com.valrebex.create.presentation.pts.base.fragment.BasePublishFragment
import com.valrebex.create.presentation.pts.base.fragment.CheckedListFragment
import com.valrebex.create.presentation.pts.base.fragment.CheckedListFragmentListener
import com.valrebex.create.presentation.pts.data.CheckedListAdapterItem
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.publish.YouTubePrivacy
import com.valrebex.domain.model.publish.YouTubePublishData
import com.vimeocreate.videoeditor.moviemaker.R
import googlesignin.YouTubeConnector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class YouTubePublishFragment : BasePublishFragment<YouTubePublishData>(), CheckedListFragmentListener {
    /**
     * The navigation args' destination and video are handed to the view model's factory by
     * position, destination first.
     */
    override val viewModel: YouTubePublishViewModel by viewModel {
        parametersOf(
            navArgs<YouTubePublishFragmentArgs>().value.ptsDestination,
            navArgs<YouTubePublishFragmentArgs>().value.video
        )
    }

    override val fragmentTitle = R.string.fragment_yt_publish_title

    override val childLayoutResId = R.layout.fragment_yt_publish

    override val signInClient by inject<YouTubeConnector>()

    private lateinit var videoTags: TextInputEditText

    private lateinit var videoTitle: TextInputEditText

    private lateinit var videoDescription: TextInputEditText

    /**
     * Rebuilt on every read, so each time the dialog opens it marks the current
     * selectedCategoryId. The category id becomes the item id, and onItemSelectedFromFragment
     * turns it back into a ConnectedAppCategory.
     */
    private val categoryItems: List<CheckedListAdapterItem>
        get() {
            val items = viewModel.categories
            return items.map { item ->
                CheckedListAdapterItem(item.id, item.name, viewModel.selectedCategoryId == item.id)
            }
        }

    // The item id is the privacy's index in YouTubePrivacy.values()
    private val privacyItems: List<CheckedListAdapterItem>
        get() {
            val items = YouTubePrivacy.values()
            // For example, PRIVATE at index 1 becomes an item with id "1". The when covers both
            // enum values, so a new privacy value needs a branch here and in the observer below.
            return items.mapIndexed { index, item ->
                CheckedListAdapterItem(
                    index.toString(),
                    getString(
                        when (item) {
                            YouTubePrivacy.PUBLIC -> R.string.fragment_yt_publish_privacy_public
                            YouTubePrivacy.PRIVATE -> R.string.fragment_yt_publish_privacy_private
                        }
                    ),
                    viewModel.selectedPrivacy == item
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val videoCategory = view.findViewById<TextView>(R.id.video_category)
        val videoPrivacy = view.findViewById<TextView>(R.id.video_privacy)
        videoTags = view.findViewById(R.id.video_tags)
        videoTitle = view.findViewById(R.id.video_title)
        videoDescription = view.findViewById(R.id.video_description)
        val ytPrivacyLayout = view.findViewById<LinearLayout>(R.id.yt_privacy_layout)
        val ytCategoryLayout = view.findViewById<LinearLayout>(R.id.yt_category_layout)

        viewModel.publishLiveData.observe(
            viewLifecycleOwner
        ) {
            // A null category leaves the label empty.
            videoCategory.text = it.category?.name
            videoPrivacy.text = getString(
                when (it.privacy) {
                    YouTubePrivacy.PUBLIC -> R.string.fragment_yt_publish_privacy_public
                    YouTubePrivacy.PRIVATE -> R.string.fragment_yt_publish_privacy_private
                }
            )
        }

        // The tags ["a", "b"] show as "a, b". The tags watcher below turns that text back into the
        // same list.
        videoTags.setText(viewModel.getTags().joinToString(separator = ", "))
        videoTitle.setText(viewModel.title)
        videoDescription.setText(viewModel.description)

        ytPrivacyLayout.setOnClickListener(
            SafeClickListener {
                // The item list is built when the click happens, not once, so it reflects the
                // latest selection. This fragment is passed in as the listener that receives the
                // result.
                CheckedListFragment.newInstance(
                    this,
                    getString(R.string.fragment_yt_publish_privacy),
                    privacyItems,
                    REQUEST_CODE_PRIVACY
                ).show(parentFragmentManager, null)
            }
        )

        ytCategoryLayout.setOnClickListener(
            SafeClickListener {
                CheckedListFragment.newInstance(
                    this,
                    getString(R.string.fragment_yt_publish_category),
                    categoryItems,
                    REQUEST_CODE_CATEGORY
                ).show(parentFragmentManager, null)
            }
        )

        setTextChangeListeners()
    }

    private fun setTextChangeListeners() {
        // Each change sends the full current text to the view model.
        videoTitle.textWatcher { afterChanged = {
            viewModel.onTitleChanged(toString())
        } }
        videoDescription.textWatcher { afterChanged = {
            viewModel.onDescriptionChanged(toString())
        } }
        // Commas are removed, then the text is split on single spaces: "a, b" becomes "a b", then
        // ["a", "b"]. Two spaces in a row give an empty entry, and empty text gives [""].
        videoTags.textWatcher { afterChanged = {
            viewModel.onTagsChanged(
                toString().replace(",", "").split(" ")
            )
        } }
    }

    /**
     * Only the first selected item counts, and an empty selection changes nothing. Both branches
     * assert the item id is non-null.
     */
    override fun onItemSelectedFromFragment(selectedItems: List<CheckedListAdapterItem>, requestCode: Int) {
        if (selectedItems.isNotEmpty()) {
            selectedItems.first().let {
                when (requestCode) {
                    // The id is parsed back into the enum index that privacyItems assigned, so "1"
                    // maps to PRIVATE.
                    REQUEST_CODE_PRIVACY -> viewModel.onPrivacyChanged(YouTubePrivacy.values()[(it.id!!).toInt()])
                    REQUEST_CODE_CATEGORY -> viewModel.onCategoryChanged(ConnectedAppCategory(it.id!!, it.name))
                    else -> Unit
                }
            }
        }
    }

    companion object {
        /**
         * Passed to each dialog and echoed back, so one callback can tell a privacy result from a
         * category result. Any other code is ignored.
         */
        private const val REQUEST_CODE_PRIVACY = 1
        private const val REQUEST_CODE_CATEGORY = 2
    }
}
