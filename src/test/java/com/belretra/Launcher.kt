package com.belretra

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.belretra.activity.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app with Robolectric as its host (README's start command): BelretraApp comes from the
 * manifest, SplashActivity starts, the location permission is granted and one location given, and
 * the main looper runs until the next screen is up. Each screen is saved as a PNG under
 * app/target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher : BelretraTest() {

    @Test
    fun launch() {
        // Granted before the splash starts, as for a user who has already allowed it.
        grantLocation()
        val splash = start<SplashActivity>()
        save(splash, "1-splash")
        // Advances the main looper's clock by one second and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        giveLocation()
        // The intent below is read only after the splash is finishing.
        waitFor("the screen after the splash") { splash.isFinishing }
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val next = Robolectric.buildActivity(type, intent).setup().get()
        // Nothing marks the data as loaded, so this waits a fixed 8 seconds while the looper keeps
        // running.
        val end = System.currentTimeMillis() + 8000
        waitFor("its data from the server") { System.currentTimeMillis() > end }
        save(next, "2-" + type.simpleName)
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // Measured and laid out by hand at the display size, so the bitmap matches the screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and missing parent directories are
        // created.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }
}
