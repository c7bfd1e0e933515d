package app.debugmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DebugMenuItemBinding
import com.valrebex.create.presentation.debug.servers.ServerType
import com.vimeocreate.videoeditor.moviemaker.R
import editor.DebugMenuItem
import editor.ToolbarItemType
import extensions.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The debug menu that the settings screen opens: the build and user info, then the items of
 * [DebugMenuViewModel.buildMenuItems]; a switch flips its setting, a destination opens its screen
 * where these files hold one (the two server screens, the screen resources).
 */
class DebugMenuFragment : Fragment() {

    private val viewModel: DebugMenuViewModel by viewModel()

    private val adapter = DebugMenuAdapter(::onItemClicked)

    private var versionItem: DebugMenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@DebugMenuFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.versionInfo.observe(viewLifecycleOwner) {
            versionItem = it
            showItems()
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            showToast(it.message.orEmpty())
        }
        showItems()
    }

    private fun showItems() {
        adapter.items = listOfNotNull(versionItem) + viewModel.buildMenuItems()
    }

    private fun onItemClicked(item: DebugMenuItem) {
        when (item.destination) {
            DESTINATION_FORCE_CRASH -> throw RuntimeException("Crash forced from the debug menu")
            DESTINATION_DEBUG_MODE -> viewModel.debugModeDelegate.setDebugModeEnabled(!item.checked)
            DESTINATION_DEV_UPSELL_RESOURCES -> viewModel.debugPrefStorage.setAllowDevUpsellResources(!item.checked)
            DESTINATION_CRASH_LOGS -> viewModel.crashlyticsInitializer.run {
                setEnabled(!item.checked)
                toggle()
            }
            DESTINATION_MAGISTO_SERVER -> navController().navigate(ActionSettingsToServers(ServerType.MAGISTO))
            DESTINATION_VIMEO_SERVER -> navController().navigate(ActionSettingsToServers(ServerType.VIMEO))
            DESTINATION_SCREEN_RESOURCES -> navController().navigate(R.id.action_settings_to_zalsa_ria)
            else -> return
        }
        showItems()
    }

    private fun navController() = NavHostFragment.findNavController(this)

    private class DebugMenuAdapter(
        private val onClick: (DebugMenuItem) -> Unit
    ) : RecyclerView.Adapter<DebugMenuAdapter.ItemHolder>() {

        var items: List<DebugMenuItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
            ItemHolder(DebugMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            holder.binding.nameTitle.text = item.name
            // A switch shows its state under its name; other items have no second line.
            holder.binding.nameSecondaryTitle.text = when {
                item.type != ToolbarItemType.SWITCH -> null
                item.checked -> "ON"
                else -> "OFF"
            }
            holder.binding.root.setOnClickListener { onClick(item) }
        }

        class ItemHolder(val binding: DebugMenuItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private companion object {
        const val DESTINATION_FORCE_CRASH = 2
        const val DESTINATION_DEBUG_MODE = 9
        const val DESTINATION_DEV_UPSELL_RESOURCES = 12
        const val DESTINATION_CRASH_LOGS = 13
        const val DESTINATION_MAGISTO_SERVER = 10
        const val DESTINATION_VIMEO_SERVER = 11
        const val DESTINATION_SCREEN_RESOURCES = 14
    }
}
