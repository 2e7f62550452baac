/*
 * Asserts nothing: its only output is what it prints and the image file, and it fails only if a
 * step throws. NATIVE graphics mode lets the draw call render real pixels into the bitmap.
 */
package com.talvetor.palmHospital.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.testing.StubServer;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the launcher on the stub server, its texts printed and its screen
 * saved to target/home.png. -Dsession=... starts it as that user of the data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void start() throws Exception {
        // Without the session property, the launcher runs logged out.
        if (System.getProperty("session") != null) {
            StubServer.logIn(System.getProperty("session"));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
        // Waits only for the hospital details, so with a session the user's info may not be on
        // screen yet when it is captured.
        StubServer.waitUntil(() -> app.getHospitalDetail() != null);
        View screen = home.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size, and a zero width or height would make
        // createBitmap throw; ARGB_8888 keeps full color and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing the decor view renders the whole window into the bitmap.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/home.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children, so hidden texts
        // never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts print depth-first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
