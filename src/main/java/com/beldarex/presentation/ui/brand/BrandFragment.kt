package com.beldarex.presentation.ui.brand

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.doAfterTextChanged
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentBrandBinding
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.brand.colors.BrandColorsBottomSheet
import com.beldarex.presentation.util.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The brand kit screen: name, tagline, social info, outro card and watermark switches and the brand
 * colours, saved with the toolbar's Done. Subclasses decide when the brand loads
 * (viewModel.loadBrandInfo); a saved brand goes to the host's BrandInteractionViewModel.
 */
open class BrandFragment : BaseVMFragment(), BrandColorsBottomSheet.BrandColorsChangeListener {

    override val viewModel: BrandViewModel by viewModel()
    override val layoutResId = R.layout.fragment_brand

    private val binding by viewBinding(FragmentBrandBinding::bind)
    private val interaction by brandInteractionMutable()

    // Fields are filled from the loaded brand without reporting the text back as edits.
    private var isFilling = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            onBack { close() }
            setButtonText(R.string.core_done_button)
            setButtonEnabled(false)
            onButtonClicked { viewModel.save() }
        }
        binding.editName.doAfterTextChanged { if (!isFilling) viewModel.changeName(it?.toString().orEmpty()) }
        binding.editTagline.doAfterTextChanged { if (!isFilling) viewModel.changeTagline(it?.toString().orEmpty()) }
        binding.editSocial.doAfterTextChanged { if (!isFilling) viewModel.changeSocialInfo(it?.toString().orEmpty()) }
        binding.switchOutroCard.findViewById<SwitchCompat>(R.id.switch_controller)
            .setOnCheckedChangeListener { _, isChecked -> if (!isFilling) viewModel.changeBusinessCard(isChecked) }
        binding.switchWatermark.conditionChecker = { viewModel.isChangeLogoAsWatermarkAllowed }
        binding.switchWatermark.findViewById<SwitchCompat>(R.id.switch_controller)
            .setOnCheckedChangeListener { _, isChecked -> if (!isFilling) viewModel.changeLogoAsWatermark(isChecked) }
        val openColors = SafeClickListener { BrandColorsBottomSheet.show(this, viewModel.colors.adapt()) }
        binding.btnChangeColors.setOnClickListener(openColors)
        binding.containerColors.setOnClickListener(openColors)

        viewModel.isLoading.bindVisibility(this, binding.loadingView)
        viewModel.doneEnabled bind { binding.toolbar.setButtonEnabled(it) }
        viewModel.brandInfo bind { fill(it) }
        viewModel.brandUpdated bind {
            interaction.onBrandUpdated(it)
            close()
        }
    }

    override fun onBrandColorsChanged(colors: BrandColorsBottomSheet.Colors) {
        viewModel.changeColors(colors.toModel())
        binding.colorPalette.setBranding(colors.toModel())
    }

    private fun fill(info: BrandInfoModel) {
        isFilling = true
        binding.editName.setText(info.businessInfo?.name)
        binding.editTagline.setText(info.businessInfo?.tagline)
        binding.editSocial.setText(info.businessInfo?.socialInfo)
        binding.switchOutroCard.isChecked = info.isEnabled
        binding.fontName.text = info.font?.displayName
        info.colors?.let { binding.colorPalette.setBranding(it) }
        isFilling = false
    }

    private fun close() {
        viewModel.logCloseBrand(vsid)
        interaction.onBrandClosing()
        requireActivity().onBackPressed()
    }
}
