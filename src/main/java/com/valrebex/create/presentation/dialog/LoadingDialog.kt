/*
 * Shows a dialog fragment whose style, theme, layout and cancelability come from a Parcelable Args
 * kept under "KEY_ARGS". The helper builds Args by applying the caller's lambda to the defaults
 * and shows the dialog under the class-name tag, but only when no fragment already sits under that
 * tag. Dismissal finds the dialog by the same tag, so show and dismiss must use the same
 * FragmentManager.
 */
package com.valrebex.create.presentation.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.beldarex.presentation.ui.base.dialog.BaseDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R

class LoadingDialog : BaseDialogFragment() {

    /**
     * Read once. With no arguments or no Args under the key, the defaults below apply.
     */
    private val args: Args by lazy {
        arguments?.getParcelable<Args>("KEY_ARGS") ?: Args()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so that cancelability and style are in place before the dialog and its
        // view are created.
        isCancelable = args.isCancelable
        setStyle(args.style, args.themeRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(args.layoutRes, container, false)

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * style is a val, so the lambda given to show cannot change it; only themeRes, layoutRes and
     * isCancelable can be set there.
     */
    data class Args(
        val style: Int = DialogFragment.STYLE_NORMAL,
        var themeRes: Int = R.style.AppTheme_Translucent,
        var layoutRes: Int = R.layout.loading_dialog_layout,
        var isCancelable: Boolean = true
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order must match the read order in createFromParcel; the Boolean travels as 1
         * or 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(style)
            out.writeInt(themeRes)
            out.writeInt(layoutRes)
            out.writeInt(if (isCancelable) 1 else 0)
        }

        class ArgsCreator : Parcelable.Creator<Args> {
            /**
             * Reads style, themeRes and layoutRes in written order, then turns any non-zero int
             * into true.
             */
            override fun createFromParcel(parcel: Parcel): Args = Args(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Args?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = ArgsCreator()
        }
    }

    object LoadingDialogHelper {
        fun show(
            fragmentManager: FragmentManager,
            configuration: Args.() -> Unit
        ) {
            // A dialog already found under the tag means the call does nothing, so repeated calls
            // do not stack dialogs.
            if (fragmentManager.findFragmentByTag(LoadingDialog::class.java.simpleName) as? DialogFragment == null) {
                LoadingDialog().apply {
                    // For example, show(fm) { isCancelable = false } gives Args(STYLE_NORMAL,
                    // AppTheme_Translucent, loading_dialog_layout, false).
                    val args = Args().apply(configuration)
                    val newBundle = Bundle(1)
                    newBundle.putParcelable("KEY_ARGS", args)
                    arguments = newBundle
                }.show(fragmentManager, LoadingDialog::class.java.simpleName)
            }
        }

        /**
         * Does nothing when no loading dialog is found under the tag. The lookup runs once the
         * transactions already pending have run, so a dialog whose show() is still pending is
         * found too; executePendingTransactions() would throw when called while the manager is
         * executing transactions (an observer called as the fragment starts).
         */
        fun dismiss(fragmentManager: FragmentManager) {
            // The transaction is empty and is committed only for its commit callback.
            // commitAllowingStateLoss lets this run even after the manager's state is saved.
            fragmentManager.beginTransaction().runOnCommit {
                val loadingDialog =
                    fragmentManager.findFragmentByTag(LoadingDialog::class.java.simpleName) as? DialogFragment
                loadingDialog?.dismiss()
            }.commitAllowingStateLoss()
        }
    }
}
