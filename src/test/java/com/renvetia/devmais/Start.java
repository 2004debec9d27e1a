/*
 * A single test with no assertions, which starts main and lets the main looper run 5 seconds of
 * fake time, past the splash timer. It then reads the toolbar and the list adapter's rows, and
 * draws the window's decor view into an ARGB bitmap, which it writes as PNG. The output is meant
 * for a person to read and look at.
 */
package com.renvetia.devmais;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches main as the host does, lets the splash run out, prints
 * what the screen holds and saves the window as target/main.png. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // Five seconds clears the splash timer, so the list and toolbar are already in place when
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Toolbar bar = activity._barra.getObject();
        System.out.println("Toolbar: " + bar.getTitle());
        ListView list = activity._listadietas.getObject();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            // Child 1 of a diet row is its title.
            System.out.println("Row " + i + ": " + ((TextView) row.getChildAt(1)).getText());
        }
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        // Sized to the decor view as laid out, so it captures the whole window, toolbar and banner
        // included.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // FileOutputStream does not create folders, so the run fails with FileNotFoundException if
        // target/ is missing.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the window as target/main.png");
    }
}
