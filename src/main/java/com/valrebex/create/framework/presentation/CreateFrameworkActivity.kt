/*
 * Hosts a creation flow and returns its outcome to the caller as a CreationFlowResult. A caller
 * starts it through CreateFrameworkContract with a CreationLaunchRequest, which the activity reads
 * lazily and hands to StartFlowViewModel. onCreate observes the view model's state, starts
 * loginStart and sets up the layout. Every exit path goes through finishWithResult.
 */
package com.valrebex.create.framework.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import callbacks.CancelListener
import callbacks.CloseListener
import com.beldarex.presentation.EditingArgs
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.ui.base.view.LoadingView
import com.beldarex.presentation.ui.creation.activity.CreationActivity
import com.beldarex.presentation.ui.creation.activity.CreationArgs
import com.valrebex.create.framework.presentation.init.CreateFrameworkInitializer
import com.vimeocreate.videoeditor.moviemaker.R
import app.events.AnalyticsCallback
import app.integrations.TaskResultHandler
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.startflow.CreationFlowResult
import app.startflow.CreationLaunchRequest
import app.startflow.StartFlowViewModel
import app.startflow.StateObserver
import app.startflow.loginStart

class CreateFrameworkActivity : AppCompatActivity(), CancelListener, CloseListener {

    /**
     * parseResult ignores resultCode and reads only the extra. When there is no intent or no
     * result extra, for example when the activity finishes without calling setResult, the caller
     * receives CreationFlowClosed.
     */
    class CreateFrameworkContract : ActivityResultContract<CreationLaunchRequest, CreationFlowResult>() {
        override fun createIntent(context: Context, input: CreationLaunchRequest): Intent =
            Intent(context, CreateFrameworkActivity::class.java)
                .putExtra(EXTRA_PARAMETERS, input)

        override fun parseResult(resultCode: Int, intent: Intent?): CreationFlowResult =
            intent?.getParcelableExtra<CreationFlowResult>(EXTRA_RESULT)
                ?: CreationFlowResult.CreationFlowClosed
    }

    /**
     * This is lazy because the intent can only be read once the activity exists. It yields null if
     * the extra is missing, and that null is passed to the view model unchanged.
     */
    private val parameters by lazy {
        intent.getParcelableExtra<CreationLaunchRequest>(EXTRA_PARAMETERS)
    }

    internal val viewModel: StartFlowViewModel by viewModel { parametersOf(parameters) }

    private val initializer: CreateFrameworkInitializer by inject { parametersOf(this) }

    /**
     * Launchers are registered in field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    internal val creationLauncher: ActivityResultLauncher<CreationArgs> =
        registerForActivityResult(
            CreationActivity.ResultContract(),
            AnalyticsCallback(this, 4)
        )

    internal val editorLauncher: ActivityResultLauncher<EditingArgs> =
        registerForActivityResult(
            EditorActivity.ResultContract(),
            TaskResultHandler(this)
        )

    override fun onCancel() {
        finishWithResult(CreationFlowResult.CreationFlowClosed)
    }

    /**
     * This always reports RESULT_OK, since CreateFrameworkContract takes the outcome from the
     * EXTRA_RESULT extra rather than from the result code.
     */
    fun finishWithResult(result: CreationFlowResult) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
        finish()
    }

    override fun onClose() {
        finishWithResult(CreationFlowResult.CreationFlowClosed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registers the initializer as an observer of its own activity's lifecycle, so it
        // receives that lifecycle's callbacks.
        initializer.activity.lifecycle.addObserver(initializer)
        // LiveData delivers values only once this activity is STARTED, so StateObserver gets its
        // first state after setContentView below has run.
        viewModel.state.observe(this, StateObserver(this))
        // The login step runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { viewModel.loginStart(this@CreateFrameworkActivity) }
        setContentView(R.layout.activity_create_framework)
        val loadingView = findViewById<LoadingView>(R.id.loading_view_create)
        loadingView.activateToolbarBackButtonArea(
            true,
            {
                // Stop listening to the flow and cancel its work before leaving
                try {
                    viewModel.state.removeObservers(this)
                    viewModel.viewModelScope.cancel()
                } finally {
                    // The finally block makes sure back navigation still happens even if removing
                    // observers or cancelling the scope throws.
                    onBackPressed()
                }
            }
        )
    }

    companion object {
        private const val EXTRA_PARAMETERS = "EXTRA_PARAMETERS"
        private const val EXTRA_RESULT = "EXTRA_RESULT"
    }
}
