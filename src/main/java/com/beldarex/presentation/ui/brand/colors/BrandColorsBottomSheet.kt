/*
 * A bottom sheet that lets the user choose three brand colors (primary, secondary, default) and
 * hands the result back to the fragment that opened it. show() checks that the host implements the
 * listener and stores the starting Colors in the arguments. onViewCreated passes them to the view
 * model, maps slot taps to selection calls, sets up a two-page pager and observes LiveData to
 * paint each slot. Done sends the view model's result to the parent fragment and dismisses.
 */
package com.beldarex.presentation.ui.brand.colors

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.BottomSheetBrandColorsBinding
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.util.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrandColorsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_COLORS = "KEY_COLORS"

        fun show(fragment: Fragment, colors: Colors) {
            // Fails fast with IllegalArgumentException at open time. Without this check, a wrong
            // host would only fail later, when Done casts parentFragment.
            require(fragment is BrandColorsChangeListener) { "$fragment should implement BrandColorsChangeListener" }
            BrandColorsBottomSheet().apply {
                // The sheet is attached to the host's childFragmentManager, so the host becomes
                // parentFragment, which the listener getter relies on.
                arguments = bundleOf(KEY_COLORS to colors)
            }.show(fragment.childFragmentManager, BrandColorsBottomSheet::class.java.simpleName)
        }
    }

    @Parcelize
    data class Colors(
        val primary: String,
        val secondary: String,
        val default: String
    ) : Parcelable

    private val viewModel: BrandColorsViewModel by viewModel()

    private val binding: BottomSheetBrandColorsBinding by viewBinding(BottomSheetBrandColorsBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_brand_colors, container, false)
        // Returns the same view and registers a show listener that sets the sheet's peek height to
        // the content height. If the dialog is not a BottomSheetDialog, only a warning is logged.
        return view.expand()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including after recreation, and always starts again from
        // the colors in the arguments.
        viewModel.init(colors)

        binding.colorPrimary.setOnClickListener(SafeClickListener { viewModel.selectColorPrimary() })
        binding.colorSecondary.setOnClickListener(SafeClickListener { viewModel.selectColorSecondary() })
        binding.colorDefault.setOnClickListener(SafeClickListener { viewModel.selectColorDefault() })
        binding.doneButton.setOnClickListener(SafeClickListener {
            // The result is read at tap time, so it reflects every selection made before Done.
            listener.onBrandColorsChanged(viewModel.result)
            dismiss()
        })

        setupTabs()

        subscribeToViewModel()
    }

    private fun setupTabs() {
        // Tab taps only move the pager. The selected state of the tabs follows from the page
        // listener below.
        binding.tabPicker.setOnClickListener(SafeClickListener { binding.viewPager.currentItem = 0 })
        binding.tabSwatches.setOnClickListener(SafeClickListener { binding.viewPager.currentItem = 1 })
        binding.viewPager.adapter = ColorsTabAdapter(viewModel.selectedColor, childFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A zero offset means the pager is at rest on the given page. This also fires
                // after the first layout, when setting the current item to 0 does not trigger
                // onPageSelected. For example, resting on page 1 marks swatches as selected and
                // clears picker.
                if (positionOffset == .0f && positionOffsetPixels == 0) {
                    binding.tabPicker.isSelected = position == 0
                    binding.tabSwatches.isSelected = position == 1
                }
            }

            override fun onPageSelected(position: Int) {
                binding.tabPicker.isSelected = position == 0
                binding.tabSwatches.isSelected = position == 1
            }
        })
        // Jumps to the first page without animating.
        binding.viewPager.setCurrentItem(0, false)
    }

    private fun subscribeToViewModel() {
        viewModel.colorPrimarySelected.observe(viewLifecycleOwner) { binding.colorPrimaryPlaceholder.isSelected = it }
        viewModel.colorSecondarySelected.observe(viewLifecycleOwner) { binding.colorSecondaryPlaceholder.isSelected = it }
        viewModel.colorDefaultSelected.observe(viewLifecycleOwner) { binding.colorDefaultPlaceholder.isSelected = it }
        viewModel.colorPrimary.observe(viewLifecycleOwner) { binding.colorPrimaryColor.setBackgroundColor(it) }
        viewModel.colorSecondary.observe(viewLifecycleOwner) { binding.colorSecondaryColor.setBackgroundColor(it) }
        viewModel.colorDefault.observe(viewLifecycleOwner) { binding.colorDefaultColor.setBackgroundColor(it) }
    }

    // Once the dialog is shown, sets the sheet's peek height to the laid-out height of this view.
    private fun View.expand() = apply {
        val bottomSheetDialog = this@BrandColorsBottomSheet.dialog as? BottomSheetDialog
        if (bottomSheetDialog == null) {
            AppLogger.w("Can't wrap BrandColorsBottomSheet to content height, $bottomSheetDialog")
        } else {
            bottomSheetDialog.setOnShowListener {
                // If the view already has a final layout, its current height is used now;
                // otherwise the height is applied after the next layout pass.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    try {
                        // The not-null assertion throws if the Material container is not found.
                        // The catch below logs that case together with any error from
                        // BottomSheetBehavior.from.
                        val sheetInternal: View = bottomSheetDialog
                            .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                        BottomSheetBehavior.from(sheetInternal).peekHeight = height
                    } catch (e: Throwable) {
                        AppLogger.e(e, "Can't wrap BrandColorsBottomSheet to content height")
                    }
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first, so the peek height is applied only once, on the first
                            // layout change.
                            view.removeOnLayoutChangeListener(this)
                            try {
                                val sheetInternal: View = bottomSheetDialog
                                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                                BottomSheetBehavior.from(sheetInternal).peekHeight = this@apply.height
                            } catch (e: Throwable) {
                                AppLogger.e(e, "Can't wrap BrandColorsBottomSheet to content height")
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Throws if the sheet was created without the KEY_COLORS argument, that is, other than through
     * show().
     */
    private val colors: Colors
        get() = requireArguments().getParcelable<Colors>(KEY_COLORS)!!

    /**
     * Casts on each access. It fails with ClassCastException if the parent does not implement the
     * interface, a case that show() rules out.
     */
    private val listener: BrandColorsChangeListener
        get() = (parentFragment as BrandColorsChangeListener)

    /**
     * Implemented by the fragment that calls show(). It receives the final colors once, just
     * before the sheet is dismissed.
     */
    interface BrandColorsChangeListener {
        fun onBrandColorsChanged(colors: Colors)
    }
}
