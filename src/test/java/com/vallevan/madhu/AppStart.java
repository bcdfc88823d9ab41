/*
 * Runs the app under Robolectric with native graphics, so views really draw: it opens
 * MainActivity, then for each row index in the visits property taps that row, builds the
 * DetailsActivity the tap asked for and dumps its screen. show prints visible text and WebViews
 * through print and saves a PNG under target/screens; a showing interstitial is dumped as well and
 * dismissed before the page is finished.
 */
package com.vallevan.madhu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, not a test: opens MainActivity, then taps the menu rows
 * listed in -Dvisits, printing what each screen shows and saving it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView menu = main.findViewById(R.id.menu_list);
        show("menu", main.getWindow().getDecorView());
        // Entries are trimmed, so "0, 2" works; a non-number makes parseInt throw and ends the
        // run.
        String[] visits = System.getProperty("visits", "0,1,2,0,1").split(",");
        for (int i = 0; i < visits.length; i++) {
            shadowOf(menu).performItemClick(Integer.parseInt(visits[i].trim()));
            // The tap only records an Intent, which getNextStartedActivity takes off the queue so
            // the next pass finds its own.
            Activity details = Robolectric.buildActivity(DetailsActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            show("visit" + (i + 1), details.getWindow().getDecorView());
            Dialog ad = ShadowDialog.getLatestDialog();
            if (ad != null && ad.isShowing()) {
                show("visit" + (i + 1) + "-interstitial", ad.getWindow().getDecorView());
                // Dismissing keeps a later visit without an interstitial from being reported as
                // showing this one.
                ad.dismiss();
            }
            details.finish();
        }
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== " + name);
        print(root);
        // The root must already have a size, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void print(View view) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.isShown() && view instanceof WebView) {
            System.out.println("   WebView");
        }
        // Children are visited even when the parent printed nothing; isShown keeps views under a
        // hidden parent silent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
