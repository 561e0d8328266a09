/*
 * Drives one screen from start to finish and records what it shows. The stub server listens on the
 * port in the app's server_url, so the app's own fetches reach the files under stubs/server. The
 * GL report, the asset background and the image copy are all set up before the activity is built,
 * because the screens read them while starting. The finally stops the server even when a step
 * fails.
 */
package com.fenvidor.swag.text;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.swag.text.utils.AdConfig;
import com.fenvidor.swag.text.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The app's start under Robolectric, its host (not a test: run it by name, as the README says).
 * It starts the stub server, launches the screen named by -Dscreen (StartActivity by default;
 * the crop screen gets album background 1, the share screen a copy of it as its image), lets it
 * settle, saves a PNG of it to target/<screen>.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        String screen = System.getProperty("screen", "StartActivity");
        // Only the port is taken from server_url; requests keep its host and path.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        StubServer server = StubServer.start(port, new File("stubs/server"));
        try {
            ShadowGLSurfaceView.reportGlEs2(RuntimeEnvironment.getApplication());
            AdConfig.setBackgroundPath("background/1.jpg");
            AdConfig.setBackgroundFromAsset(true);
            File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "launch.jpg");
            // The "ddt" extra below carries this copy's file path.
            AppUtils.copyStream(RuntimeEnvironment.getApplication().getAssets().open("background/1.jpg"), image.getPath());
            Class<? extends Activity> type =
                    Class.forName("com.fenvidor.swag.text.activity." + screen).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ddt", image.getPath())).setup().get();
            // Twenty passes advance the main looper 2 seconds in all, with 1 second of real sleep
            // spread between them so work on background threads can finish and post back.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target folder must already exist in the working directory, since
            // FileOutputStream creates no folders.
            File png = new File("target", screen + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group is skipped
        // with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks children in index order, depth first, so texts print in layout-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
