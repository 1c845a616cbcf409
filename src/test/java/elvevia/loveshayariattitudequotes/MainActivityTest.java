/*
 * Robolectric tests of the home screen. Each test builds its own MainActivity, and the fields hold
 * its drawer and navigation menu. next() takes the intents the activity started, assertOpensQuotes
 * checks that one of them opens fulltexima with a whole resource array, and settleDrawer runs the
 * drawer's slide to its end. The tests cover launching, the six category buttons, drawer items,
 * sharing with and without storage permission, and items that open web pages.
 */
package elvevia.loveshayariattitudequotes;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the activity up to resumed, so the view fields below can find their views.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final DrawerLayout drawer = activity.findViewById(R.id.draaw);
    private final Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

    private Intent next() {
        // Each call takes the next intent the activity started, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensQuotes(int array) {
        Intent intent = next();
        assertEquals(fulltexima.class.getName(), intent.getComponent().getClassName());
        // The extra must hold the entire array, element by element, not just part of it.
        assertArrayEquals(activity.getResources().getStringArray(array), intent.getStringArrayExtra("data"));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped to its end here. */
    private void settleDrawer() {
        // Moving the clock by one second ends the drawer's scroll, computeScroll applies the final
        // position, and idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsFromLauncherWithCategoriesDrawerAndBanner() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher intent comes from the manifest, so this checks that MainActivity is the
        // entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        for (int id : new int[]{R.id.love, R.id.dosti, R.id.attitude, R.id.english, R.id.hindi, R.id.sad}) {
            // isShown also requires every ancestor to be visible.
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.mainad) instanceof AdView);
        assertEquals(6, menu.size());

        Toolbar toolbar = activity.findViewById(R.id.actionbar);
        // Every ImageButton child of the toolbar is clicked, which reaches the navigation button
        // without its id; afterwards the drawer must be open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachCategoryOpensItsWholeArray() {
        // Each button id is paired with the array it must send; the hindi button is expected to
        // send the motivational array.
        int[][] pairs = {{R.id.love, R.array.lovinar}, {R.id.sad, R.array.sadlovear},
                {R.id.dosti, R.array.friendshipar}, {R.id.english, R.array.engar},
                {R.id.hindi, R.array.motivational}, {R.id.attitude, R.array.attitudear}};
        for (int[] pair : pairs) {
            // Each click starts exactly one activity, and it is taken before the next click.
            activity.findViewById(pair[0]).performClick();
            assertOpensQuotes(pair[1]);
        }
    }

    @Test
    public void drawerLoveAndSadOpenQuotesAndCloseDrawer() {
        int[][] pairs = {{R.id.loveminu, R.array.lovinar}, {R.id.sadminu, R.array.sadlovear}};
        for (int[] pair : pairs) {
            // The drawer is opened without animation, so the item's close is the only movement to
            // settle.
            drawer.openDrawer(GravityCompat.START, false);
            // This runs the navigation item listener as a tap on the item would.
            menu.performIdentifierAction(pair[0], 0);
            settleDrawer();
            assertOpensQuotes(pair[1]);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void shareWithPermissionOffersIconAndDownloadText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        menu.performIdentifierAction(R.id.shareminu, 0);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image via...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text sent must equal the activity's text field.
        assertEquals(activity.text, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the scheme and authority are checked, so the image must be stored in the media
        // provider.
        assertEquals("content://media", image.getScheme() + "://" + image.getAuthority());
    }

    @Test
    public void shareWithoutPermissionOnlyRequestsIt() {
        menu.performIdentifierAction(R.id.shareminu, 0);
        // The request must use code 1 and ask only for storage write permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The only activity started is the system's permission dialog.
        assertTrue(next().getAction().endsWith("REQUEST_PERMISSIONS"));
        // No chooser may follow the dialog.
        assertNull(next());
    }

    @Test
    public void rateMoreAppsAndPolicyOpenTheirPages() {
        // Each menu item is paired with the exact address its view intent must carry.
        Object[][] items = {
                {R.id.rateminu, "https://play.google.com/store/apps/details?id=elvevia.loveshayariattitudequotes"},
                {R.id.moreaappsmiinu, "https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en"},
                {R.id.policyminu, "https://privacy-policy.example/"}};
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            Intent intent = next();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(item[1], intent.getDataString());
        }
    }
}
