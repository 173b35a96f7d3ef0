package com.ixladex.app.chdict;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixladex.app.chdict.util.HttpHelper;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import translate.TranslateServer;

/**
 * Starts the app under Robolectric, with the translation stand-in as its HTTP proxy, opens the tab
 * given by -Dtab (0 to 5), prints the texts on screen and writes target/screenshot.png. Not a
 * test: the README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class AppLauncher extends AppHost {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system choose a free port. The HTTP client then sends its requests
        // through that local server.
        HttpHelper.getHttpClient().setProxy("127.0.0.1", TranslateServer.start(0).getAddress().getPort());
        // Opens tab 0 first and idles 2 seconds so that startup work, such as the update check,
        // can land before the chosen tab opens.
        MainActivity main = startOnTab(0);
        idleFor(2000);
        // Tab 0 when -Dtab is not given.
        tapTab(main, Integer.getInteger("tab", 0));

        View root = main.getWindow().getDecorView();
        printTexts(root);
        // The bitmap matches the window's size. NATIVE graphics mode makes the drawing produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // Prints only non-empty texts that are in view, so pager pages out of sight are skipped.
        if (view instanceof TextView && onScreen(view) && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
