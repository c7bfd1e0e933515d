package com.valrebex.create

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.startup2.KoinStartup
import com.valrebex.localserver.LocalServer
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README: `mvn -B test -Dtest=StartApp`): Robolectric builds the Application named in the
 * manifest; this starts the app's servers' stand-in (stubs/com/valrebex/localserver) and points the base URL settings
 * at it, starts the launcher activity and the screen it hands on to, prints that screen's view tree and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val server = LocalServer.start().also { it.pointAppAt(app) }
        println("Server stand-in: ${server.baseUrl}")
        // Koin's eager singletons were built on the default addresses; the app starts again on the new settings, as it
        // does after the debug menu changes a server.
        stopKoin()
        startKoin(KoinStartup(app))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names no launcher activity yet", launch)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch!!.component!!.className) as Class<Activity>
        var activity = Robolectric.buildActivity(type, Intent(launch)).setup().get()
        println("Launcher activity: ${type.name}")
        // The splash checks the user in the background and hands on to the next screen: follow it.
        val next = (1..50).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity ?: null.also { Thread.sleep(100) }
        }
        if (next != null) {
            @Suppress("UNCHECKED_CAST")
            val nextType = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(nextType, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Then: ${nextType.name}")
        }
        val root = activity.window.decorView
        print(tree(root, ""))
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
        server.stop()
    }

    private fun tree(view: View, indent: String): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? android.widget.TextView)?.text?.let { " \"$it\"" } ?: ""
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text\n"
        return if (view is ViewGroup) line + (0 until view.childCount).joinToString("") { tree(view.getChildAt(it), "$indent  ") } else line
    }
}
