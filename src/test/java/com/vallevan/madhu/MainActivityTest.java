/*
 * Tests the menu and the details page under Robolectric and holds the helpers AdsTest shares.
 * openRow follows a user's path: it sets up MainActivity, taps a row, checks that the started
 * Intent names DetailsActivity and builds that activity from it; page and goOffline then let a
 * test read the built layout or cut the network.
 */
package com.vallevan.madhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetVisits() {
        // Pages visited here move DetailsActivity's shared visit count too, so each test starts
        // from zero whichever class ran before.
        AdsTest.resetAds();
    }

    /** Taps row N of the menu and starts the DetailsActivity that the tap asks for. */
    static DetailsActivity openRow(int row) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView menu = main.findViewById(R.id.menu_list);
        shadowOf(menu).performItemClick(row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    static ViewGroup page(DetailsActivity details) {
        return details.findViewById(R.id.detailsLayout);
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info set, ConnectivityManager reports none for the rest of the
        // test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void menuListsOneRowPerTitle() {
        ListView menu = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.menu_list);
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.menu_list);
        // Three rows, matching rows 0 to 2 whose pages the other tests open.
        assertEquals(3, menu.getAdapter().getCount());
        for (int row = 0; row < titles.length; row++) {
            TextView text = menu.getAdapter().getView(row, null, menu).findViewById(R.id.myTextView);
            assertEquals(titles[row], text.getText().toString());
        }
    }

    @Test
    public void rowOpensItsPageWithOneViewPerElement() {
        DetailsActivity details = openRow(1);
        assertEquals("1", details.getIntent().getStringExtra(MainActivity.EXTRA_MESSAGE));
        ViewGroup page = page(details);
        // Row 1's page is expected to hold its three elements in order: a heading, a body text and
        // a WebView.
        assertEquals(3, page.getChildCount());
        assertEquals("How pages are made", ((TextView) page.getChildAt(0)).getText().toString());
        assertTrue(((TextView) page.getChildAt(1)).getText().toString().startsWith("A page is a file"));
        assertTrue(page.getChildAt(2) instanceof WebView);
    }

    @Test
    public void missingPageOpensEmpty() {
        // Built with no Intent, so there is no row index; the page must open empty instead of
        // failing.
        DetailsActivity details = Robolectric.setupActivity(DetailsActivity.class);
        assertEquals(0, page(details).getChildCount());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenWebViewUsesDimenFontSize() {
        DetailsActivity details = openRow(2);
        WebView web = (WebView) page(details).getChildAt(2);
        // Under the large qualifier the dimension comes from the large-screen resources and is
        // truncated to int, as the font size setting takes whole numbers.
        int size = (int) details.getResources().getDimension(R.dimen.defaultWebvieTextSize);
        assertEquals(size, web.getSettings().getDefaultFontSize());
    }

    @Test
    public void offlinePageShowsWithoutAds() {
        goOffline();
        DetailsActivity details = openRow(0);
        assertEquals(3, page(details).getChildCount());
        // Offline the page keeps all three views while the ad container stays empty.
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void upArrowLeadsBackToMenu() {
        DetailsActivity details = openRow(0);
        // The Up item must be handled, and the parent Intent must name MainActivity.
        assertTrue(shadowOf(details).clickMenuItem(android.R.id.home));
        Intent up = details.getSupportParentActivityIntent();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    }
}
