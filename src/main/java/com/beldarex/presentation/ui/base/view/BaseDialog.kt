/*
 * Provides a DialogFragment base that logs its creation and swallows failures from show, plus
 * helpers that build a Material alert dialog from a DialogBuilderContext set up by a lambda. The
 * String overload on Context does the work: it runs the lambda first, then sets the title, body,
 * view and buttons from the resulting context. The resource-id and DialogFragment overloads only
 * resolve strings or the context and then delegate. Plain button actions run through the standard
 * alert listeners, which dismiss the dialog. The WithoutClosing actions are installed by an
 * OnShowListener that replaces the button click handlers after the dialog is shown.
 */
package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.beldarex.presentation.util.LifecycleLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import logging.AppLogger
import org.koin.android.ext.android.inject

open class BaseDialog : DialogFragment() {

    private val lifecycleLogger by inject<LifecycleLogger>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleLogger.logLifecycle(this)
    }

    /**
     * Any Throwable raised by super.show is logged through AppLogger and not rethrown, so the
     * caller just gets no dialog.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            AppLogger.e(e)
        }
    }
}

private class DialogShowListener(
  private val dialogBuilder: DialogBuilderContext,
  private val dialog: AlertDialog
) : DialogInterface.OnShowListener {
  override fun onShow(di: DialogInterface?) {
    onDialogShown(dialogBuilder, dialog, di)
  }
}

private class NegativeClickListener(
  private val dialogBuilder: DialogBuilderContext
) : DialogInterface.OnClickListener {
  override fun onClick(di: DialogInterface?, which: Int) {
    onNegativeButtonClicked(dialogBuilder, di, which)
  }
}

fun Context.createMessageDialog(
  @StringRes title: Int?,
  @StringRes body: Int?,
  builder: DialogBuilderContext.() -> Unit = {}
): AlertDialog {
  // Each non-null resource id is resolved to a string, and a null id stays null, so that part of
  // the dialog is left out.
  return createMessageDialog(
    title = title?.let { getString(it) },
    body = body?.let { getString(it) },
    builder = builder
  )
}

fun Context.createMessageDialog(
  title: String?,
  body: String?,
  builder: DialogBuilderContext.() -> Unit
): AlertDialog {
  val dialogBuilderContext = DialogBuilderContext().apply(builder)
  val alertBuilder = MaterialAlertDialogBuilder(this)
  title?.let { alertBuilder.setTitle(it) }
  body?.let { alertBuilder.setMessage(it) }
  dialogBuilderContext.view?.let { alertBuilder.setView(it) }
  // The positive button is always added, while its action is optional and may be null.
  alertBuilder.setPositiveButton(dialogBuilderContext.buttonPositive) { _, _ ->
    dialogBuilderContext.buttonPositiveAction?.invoke()
  }
  // A negative button is added only when a label was given.
  dialogBuilderContext.buttonNegative?.let {
    alertBuilder.setNegativeButton(
      it,
      NegativeClickListener(dialogBuilderContext)
    )
  }
  val dialog = alertBuilder.create()
  // The listener is attached only when a non-closing action exists, because the buttons can be
  // fetched only after the dialog is shown.
  if (dialogBuilderContext.buttonPositiveActionWithoutClosing != null
    || dialogBuilderContext.buttonNegativeActionWithoutClosing != null
  ) {
    dialog.setOnShowListener(DialogShowListener(dialogBuilderContext, dialog))
  }
  return dialog
}

/**
 * Uses requireContext, so calling this before the fragment is attached throws.
 */
fun DialogFragment.createMessageDialog(
  @StringRes title: Int,
  @StringRes body: Int?,
  builder: DialogBuilderContext.() -> Unit = {}
): AlertDialog =
  requireContext().createMessageDialog(
    title = title,
    body = body,
    builder = builder
  )

fun DialogFragment.createMessageDialog(
  title: String,
  body: String?,
  builder: DialogBuilderContext.() -> Unit = {}
): AlertDialog =
  requireContext().createMessageDialog(
    title = title,
    body = body,
    builder = builder
  )

private fun onNegativeButtonClicked(
  dialogBuilder: DialogBuilderContext,
  di: DialogInterface?,
  which: Int,
) {
  dialogBuilder.buttonNegativeAction?.invoke()
}

// Buttons get their own click listeners after showing, so these actions do not dismiss the dialog.
private fun onDialogShown(
  dialogBuilder: DialogBuilderContext,
  dialog: AlertDialog,
  di: DialogInterface?
) {
  // This replaces the button's own handler. If both buttonPositiveAction and the non-closing
  // action are set, only the non-closing one runs, and the dialog stays open unless that action
  // closes it.
  if (dialogBuilder.buttonPositiveActionWithoutClosing != null) {
    val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    positiveButton.setOnClickListener(SafeClickListener {
      dialogBuilder.buttonPositiveActionWithoutClosing?.invoke()
    })
  }

  // The same replacement applies to the negative button, so buttonNegativeAction is skipped
  // whenever this action is set.
  if (dialogBuilder.buttonNegativeActionWithoutClosing != null) {
    val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
    negativeButton.setOnClickListener(SafeClickListener {
      dialogBuilder.buttonNegativeActionWithoutClosing?.invoke()
    })
  }
}
