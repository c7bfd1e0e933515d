/*
 * Shows a bottom sheet where the user picks a story duration from preset rows or sets a custom
 * value on a seek bar, and reports the chosen DurationItem through setDialogResult when the sheet
 * is dismissed. Navigation arguments supply the items, the limits and the free-tier duration.
 * onViewCreated binds the views and then wires the adapter, buttons and seek bar. Tapping a preset
 * marks it selected and dismisses the sheet. Tapping the custom row switches to seek-bar mode,
 * where progress updates customItem, the thumb label and the upsell hints until Done selects it.
 * The upsell label loads asynchronously in onCreate into upsellLabelModel, which the view
 * observes.
 */
package com.beldarex.presentation.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setDialogResult
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeInvisible
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.ui.base.view.SeekBarView
import com.beldarex.presentation.ui.base.view.getColor
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.adapter.DurationAdapter
import com.beldarex.presentation.ui.creation.model.DurationItem
import com.beldarex.presentation.ui.creation.model.StoryDurationLimit
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class DurationBottomSheet : BaseBottomSheetDialog() {

    /**
     * Stays null until a preset or Done sets it, so a dismissal without a choice reports null.
     */
    private var durationItem: DurationItem? = null
    /**
     * Gates updateProgress so that seek bar callbacks arriving while the list is shown never
     * change customItem.
     */
    private var isSeekBarMode = false
    private val interaction: DurationBottomSheetInteraction by inject()
    private val paidFeatureLabelProvider: PaidFeatureLabelProvider by inject()
    private val paidFeatureLabelConfigurator: PaidFeatureLabelConfigurator by inject()
    /**
     * Shared by the adapter and the label observer; filled by the coroutine launched in onCreate.
     */
    private val upsellLabelModel = MutableLiveData<PaidFeatureLabel>()

    private val navArgs: DurationBottomSheetArgs by navArgs()
    /**
     * Without a passed limit, the range is minDraftDuration up to 300 seconds, though only
     * maxDuration is read here.
     */
    private val durationLimit: StoryDurationLimit
        get() = navArgs.durationLimit ?: StoryDurationLimit(minDraftDuration, 5 * 60)
    private val freeVideoDuration: Int get() = navArgs.freeVideoDuration
    /**
     * Re-read from the arguments on every access; an absent array gives an empty list.
     */
    private val items: List<DurationItem> get() = navArgs.durationItems?.toList() ?: emptyList()
    private val minDraftDuration: Int get() = navArgs.minDraftDuration
    private val showAutoDurationDetails get() = navArgs.showAutoDurationDetails

    private lateinit var customItem: DurationItem
    /**
     * Built lazily on first use in setupDurationAdapter, once the arguments and injected
     * interaction can be read.
     */
    private val durationAdapter: DurationAdapter by lazy {
        DurationAdapter(
            showAutoDurationDetails,
            freeVideoDuration,
            upsellLabelModel,
            paidFeatureLabelConfigurator,
            interaction.shouldShowUpsellLabel(),
            ::onItemClicked
        )
    }

    private lateinit var thumbDurationView: TextView
    private lateinit var seekBarView: SeekBarView

    private lateinit var recyclerView: RecyclerView
    private lateinit var seekBarContainer: View
    private lateinit var doneBtn: TextView
    private lateinit var backBtn: View
    private lateinit var titleView: TextView
    private lateinit var labelTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            upsellLabelModel.value = paidFeatureLabelProvider.provideDurationLabel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.duration_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)

        setupSeekBar()
        setupDurationAdapter()
        setupButtons()
        // The max is set after the listener is installed; any resulting callback is ignored
        // because isSeekBarMode is still false and customItem may be unset.
        setupDurationsLimits()
        initLabelTitle()
    }

    private fun initLabelTitle() {
        // Each new label reconfigures the view but keeps it hidden, because
        // updateProBannerVisibility decides when it appears; the adapter redraw lets rows pick up
        // the same model.
        upsellLabelModel.observe(viewLifecycleOwner) {
            paidFeatureLabelConfigurator.configure(labelTitle, it)
            labelTitle.visibility = View.GONE
            durationAdapter.notifyDataSetChanged()
        }
    }

    private fun initViews(view: View) {
        titleView = view.findViewById(R.id.title)
        recyclerView = view.findViewById(R.id.duration_rv)
        seekBarContainer = view.findViewById(R.id.seek_bar_view)
        doneBtn = view.findViewById(R.id.done_btn)
        backBtn = view.findViewById(R.id.back_btn)
        labelTitle = view.findViewById(R.id.label_title)
        seekBarView = seekBarContainer.findViewById(R.id.seekbar)
        thumbDurationView = seekBarContainer.findViewById(R.id.thumb_duration)
    }

    /**
     * The result is delivered here, so both preset taps and Done pass through this path via
     * dismissAllowingStateLoss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isSeekBarMode = false
        setDialogResult(durationItem)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isSeekBarMode = false
    }

    private fun closeSeekBarMode() {
        isSeekBarMode = false
        seekBarContainer.makeInvisible()
        doneBtn.makeGone()
        backBtn.makeGone()
        recyclerView.makeVisible()
        titleView.text = getString(R.string.core_fit_duration_to_txt)
    }

    /**
     * UTC keeps the device offset out of the formatted value, e.g. 95 seconds formats as 01:35.
     */
    private fun getFormattedTimeFromSecond(seconds: Int): String {
        val sdf = SimpleDateFormat("mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(seconds * 1000L))
    }

    private fun onDoneButtonClicked() {
        // Clears the selection on every preset before marking the custom item, so only one item is
        // selected in the result.
        items.map { it.isSelected = false }
        customItem.isSelected = true
        durationItem = customItem
        dismissAllowingStateLoss()
    }

    private fun onItemClicked(item: DurationItem) {
        // The custom row opens the seek bar instead of closing; tapping the already selected
        // preset returns and leaves the sheet open.
        if (item.isCustomItem) {
            openSeekBarMode(item)
        } else {
            if (item.isSelected) {
                return
            }
            items.map { it.isSelected = it.id == item.id }
            durationAdapter.notifyDataSetChanged()
            durationItem = item
            dismissAllowingStateLoss()
        }
    }

    private fun openSeekBarMode(selectedItem: DurationItem) {
        // The flag is raised first so that progress callbacks from the following setProgress pass
        // updateProgress's gate.
        isSeekBarMode = true
        seekBarView.setProgress(selectedItem.duration)
        seekBarContainer.makeVisible()
        doneBtn.makeVisible()
        backBtn.makeVisible()
        recyclerView.makeGone()
        updateProBannerVisibility(selectedItem.duration)
        updateThumbText(getFormattedTimeFromSecond(selectedItem.duration))
        titleView.text = getString(R.string.core_fit_custom_duration_txt)
    }

    private fun setupButtons() {
        doneBtn.setOnClickListener {
            onDoneButtonClicked()
        }
        backBtn.setOnClickListener {
            closeSeekBarMode()
            // Redraws the rows so the custom item shows any duration changed while sliding.
            durationAdapter.notifyDataSetChanged()
        }
    }

    private fun setupDurationAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.adapter = durationAdapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // The item list must contain a custom item; first throws if none exists.
        customItem = items.first { it.isCustomItem }
        durationAdapter.setItems(items)
    }

    private fun setupDurationsLimits() {
        // Only the upper bound comes from the limit; the lower bound is applied in updateProgress.
        seekBarView.setMax(durationLimit.maxDuration)
    }

    private fun setupSeekBar() {
        seekBarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarView.getProgress()
            }
        })
    }

    private fun updateProBannerVisibility(duration: Int) {
        // With upsell labels on, the label shows only past the free duration, e.g. free 60 and
        // duration 90 shows it; -1 means there is no free cap. Otherwise the seek bar and Done
        // button restyle instead.
        if (interaction.shouldShowUpsellLabel()) {
            labelTitle.visible(freeVideoDuration != -1 && duration > freeVideoDuration)
        } else {
            updateSeekBarStyle(duration)
        }
    }

    private fun updateProgress(progress: Int) {
        if (isSeekBarMode) {
            // Progress below the minimum still yields the minimum, e.g. minDraftDuration 5 and
            // progress 2 store and display 5.
            val duration = progress.coerceAtLeast(minDraftDuration)
            customItem.duration = duration
            updateThumbText(getFormattedTimeFromSecond(duration))
            updateProBannerVisibility(duration)
        }
    }

    private fun updateSeekBarStyle(duration: Int) {
        val color: Int
        val buttonString: String
        // Past the free duration, the seek bar enters its selected state and Done reads as upgrade
        // in the banner color; otherwise it shows the accent-colored done text.
        if (freeVideoDuration != -1 && duration > freeVideoDuration) {
            seekBarView.setSelected(true)
            color = getColor(R.color.core_upsell_banner_background)
            buttonString = requireContext().getString(R.string.core_filter_upgrade)
        } else {
            seekBarView.setSelected(false)
            color = requireContext().themeColor(R.attr.colorAccent)
            buttonString = requireContext().getString(R.string.core_filter_done)
        }

        doneBtn.setTextColor(color)
        doneBtn.setText(buttonString)
    }

    // Places the duration label centered above the seek bar thumb.
    private fun updateThumbText(duration: String) {
        thumbDurationView.text = duration
        // Unspecified measure specs give measuredWidth for the new text before the next layout
        // pass.
        thumbDurationView.measure(0, 0)
        val seekBarWidth = seekBarView.width
        // This is the usable track width, e.g. width 500 with 20 padding on each side gives 460.
        val seekBarPadding = seekBarWidth - seekBarView.paddingLeft - seekBarView.paddingRight
        // Scales the track by the progress fraction, e.g. 150 of max 300 over 460 gives 230, then
        // adds the seek bar's x and the thumb offset.
        val thumbX = seekBarView.x + (seekBarPadding * (seekBarView.progress.toFloat() / seekBarView.max)) +
                seekBarView.thumbOffset

        // Half the label width is subtracted to center it on the thumb, and a fixed 10 pixels
        // shifts it right.
        thumbDurationView.x = (thumbX) - (thumbDurationView.measuredWidth / 2) + 10
    }

}
