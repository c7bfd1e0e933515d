/*
 * Base for fragments driven by a BaseFragmentViewModel. It inflates layoutResId, then, once the
 * view exists, routes the view model's back, networkError and serverError events to back() or the
 * matching error dialog. These observers follow the view's lifecycle, and the dialog callbacks are
 * empty defaults for subclasses to override.
 */
package com.beldarex.presentation.ui.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.beldarex.presentation.ui.base.errordialog.NetworkErrorDialog
import com.beldarex.presentation.ui.base.errordialog.ServerErrorDialog
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel

abstract class BaseVMFragment : BaseFragment(),
  NetworkErrorDialog.NetworkErrorDialogListener,
  ServerErrorDialog.ServerErrorDialogListener {
  abstract val layoutResId: Int
  abstract val viewModel: BaseFragmentViewModel

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View =
    inflater.inflate(layoutResId, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Bound here rather than in onCreate because viewLifecycleOwner exists only once the view is
    // created.
    viewModel.back.bind { back() }
    viewModel.networkError.bind { NetworkErrorDialog.show(this) }
    viewModel.serverError.bind { ServerErrorDialog.show(this) }
  }

  open fun back() {
    activity?.onBackPressed()
  }

  val compatActivity: AppCompatActivity
    get() = requireActivity() as AppCompatActivity

  infix fun <T> LiveData<T>.bind(action: (T) -> Unit) {
    observe(viewLifecycleOwner, Observer { action(it) })
  }

  /** The same in call form, as the storyboard writes it. */
  @JvmName("bindCall")
  fun <T> bind(liveData: LiveData<T>, action: (T) -> Unit) = liveData.bind(action)

  override fun retryAfterNetworkError() = Unit
  override fun cancelAfterNetworkError() = Unit
  override fun retryAfterServerError() = Unit
  override fun cancelAfterServerError() = Unit
}
