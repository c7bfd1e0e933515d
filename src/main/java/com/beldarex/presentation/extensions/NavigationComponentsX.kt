package com.beldarex.presentation.extensions

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import logging.AppLogger

/**
 * Navigation failures are logged rather than thrown, so an invalid action or missing controller
 * does not crash.
 */
fun Fragment.navigate(actionId: Int, args: Bundle) {
    try {
        findNavController().navigate(actionId, args)
    } catch (error: Throwable) {
        AppLogger.logI(error)
    }
}

fun Fragment.navigate(directions: NavDirections) {
    try {
        findNavController().navigate(directions)
    } catch (error: Throwable) {
        AppLogger.logI(error)
    }
}

fun <T> Fragment.observeDialogResult(
    dialogClazz: Class<*>,
    destinationId: Int,
    onResult: (T?) -> Unit
) {
    // If the destination is not on the back stack, getBackStackEntry throws; that is logged and no
    // observer is registered.
    val entry = try {
        findNavController().getBackStackEntry(destinationId)
    } catch (error: Throwable) {
        AppLogger.logI(error)
        return
    }

    // The result is delivered on ON_RESUME and then removed from the handle, so each stored result
    // reaches onResult once.
    val savedStateObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(dialogClazz.simpleName)) {
            val result = entry.savedStateHandle.get<T>(dialogClazz.simpleName)
            onResult(result)
            entry.savedStateHandle.remove<T>(dialogClazz.simpleName)
        }
    }
    entry.lifecycle.addObserver(savedStateObserver)

    // Detaches the entry observer when this fragment's view is destroyed, so it does not outlive
    // the view that registered it.
    val destroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            entry.lifecycle.removeObserver(savedStateObserver)
        }
    }
    viewLifecycleOwner.lifecycle.addObserver((destroyObserver))
}

fun DialogFragment.setDialogBackAction() {
    // Writes to the entry below the dialog (its opener observes it) under the dialog's class
    // simple name; with no entry below nothing is stored.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(
        javaClass.simpleName,
        DialogBackNavigationState.ACTION
    )
}

fun <T> DialogFragment.setDialogResult(value: T) {
    // The dialog is still the current entry here; the result goes to the entry below it, the one
    // its opener observes (observeDialogResult).
    findNavController().previousBackStackEntry?.savedStateHandle?.set(javaClass.simpleName, value)
}
