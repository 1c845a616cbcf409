/*
 * Robolectric tests of the quotes screen, reached the way a user reaches it: the home screen is
 * built, its love button is clicked, and the intent it started is used to build fulltexima. JUnit
 * makes a new instance for each test, so every test gets its own screen, the love array and the
 * screen's RecyclerView in its fields. The helpers read a row's quote, click a button inside a
 * row, and take the next started intent. For rows laid out as children, the tests check
 * backgrounds loaded by Picasso, a row that is bound again, copying, sending to apps and sharing.
 */
package elvevia.loveshayariattitudequotes;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FulltextimaTest {

    /**
     * Field order matters: love and list both read from this activity, so it must be built first.
     */
    private final fulltexima quotes = openLove();
    private final List<String> love = Arrays.asList(quotes.getResources().getStringArray(R.array.lovinar));
    private final RecyclerView list = quotes.findViewById(R.id.recyclerview);

    /** Opens the love category from the home screen, as a tap does. */
    private static fulltexima openLove() {
        // Robolectric does not create the manifest's providers; the host does this part.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs the home screen up to resumed, so its buttons exist and have their click
        // listeners.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.love).performClick();
        // The intent that the click recorded is handed to buildActivity, so getIntent() in
        // onCreate sees the "data" extra.
        return Robolectric.buildActivity(fulltexima.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Rows are looked up by child position, so this only works for rows that are laid out.
     */
    private TextView quote(int row) {
        return list.getChildAt(row).findViewById(R.id.textviewrow);
    }

    private Intent next() {
        // Each call takes one recorded start, and it returns null once none are left; the warning
        // checks depend on that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void click(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }

    private boolean backgroundsPending() {
        // Returns true while any laid-out row still has no background; the polling loops stop as
        // soon as this is false.
        for (int row = 0; row < list.getChildCount(); row++) {
            if (quote(row).getBackground() == null) return true;
        }
        return false;
    }

    @Test
    public void showsOneRowPerQuoteWithMatchingBackground() throws Exception {
        // Every quote must be laid out as its own child, or the row loops below would miss rows.
        assertEquals(love.size(), list.getChildCount());
        // Picasso decodes on its own threads and hands its results over in batches.
        for (int wait = 0; wait < 50 && backgroundsPending(); wait++) {
            // The sleep gives Picasso's threads time to decode, and idleFor moves the main looper
            // 300 ms ahead so batched deliveries run; there are at most 50 rounds, about five
            // seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        String[] background = quotes.getResources().getStringArray(R.array.background);
        for (int row = 0; row < love.size(); row++) {
            // A row's text is matched back to its index in the array, and the test expects that
            // row's background to be the entry at the same index; a duplicated quote maps to its
            // first index.
            int index = love.indexOf(quote(row).getText().toString());
            // The last path segment of the background entry is taken as a drawable name and turned
            // into a resource id.
            String name = Uri.parse(background[index]).getLastPathSegment();
            int id = quotes.getResources().getIdentifier(name, "drawable", quotes.getPackageName());
            // Only the top-left pixel is compared, which is a cheap way to tell the drawables
            // apart.
            int expected = BitmapFactory.decodeResource(quotes.getResources(), id).getPixel(0, 0);
            assertEquals(expected, ((BitmapDrawable) quote(row).getBackground()).getBitmap().getPixel(0, 0));
        }
    }

    /** Binds the row to a background that only this test loads, then runs Picasso's deliveries. */
    private int bind(MyAdapter.ImageViewHolder row, int drawable, int deliveries) throws Exception {
        // The path is the numeric resource id, and the one URI serves as both the text and the
        // background of a one-item adapter.
        String uri = "android.resource://" + quotes.getPackageName() + "/" + drawable;
        new MyAdapter(new String[] {uri}, new String[] {uri}, quotes).onBindViewHolder(row, 0);
        System.gc();
        // With 10 deliveries the load has time to arrive; with 0 the method returns while the load
        // is still in flight.
        for (int wait = 0; wait < deliveries; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return BitmapFactory.decodeResource(quotes.getResources(), drawable).getPixel(0, 0);
    }

    @Test
    public void aReboundRowKeepsOnlyItsLatestBackground() throws Exception {
        // The holder is made straight from the adapter and is never attached to the list, so only
        // this test's binds touch it.
        MyAdapter.ImageViewHolder row = ((MyAdapter) list.getAdapter()).onCreateViewHolder(list, 0);
        // This first bind leaves bg2 in Picasso's memory.
        int bg2 = bind(row, R.drawable.bg2, 10);
        assertEquals(bg2, ((BitmapDrawable) row.textView.getBackground()).getBitmap().getPixel(0, 0));
        // Rebound before bg1 arrives, to bg2 which is now in memory.
        bind(row, R.drawable.bg1, 0);
        // Here the bg1 load is still pending; the check below fails if its late result replaces
        // bg2.
        bind(row, R.drawable.bg2, 10);
        assertEquals(bg2, ((BitmapDrawable) row.textView.getBackground()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        click(0, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item on the clipboard must be exactly the text of the first row.
        assertEquals(quote(0).getText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("text copied to clipboard\uD83E\uDD17", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appButtonsSendTheQuoteToTheirAppOrWarn() {
        // Each button id is paired with the package that its send intent must name explicitly.
        Object[][] buttons = {{R.id.whatsapp, "com.whatsapp"}, {R.id.facebook, "com.facebook.katana"},
                {R.id.messanger, "com.facebook.orca"}};
        for (Object[] button : buttons) {
            click(1, (Integer) button[0]);
            Intent sent = next();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals(button[1], sent.getPackage());
            assertEquals(quote(1).getText(), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Now as on a device, where none of the three apps is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Object[] button : buttons) {
            // The toast is reset so that the check reads this click's toast and not the one from
            // the button before.
            ShadowToast.reset();
            click(1, (Integer) button[0]);
            assertEquals("Sorry this app is not Installed in your system", ShadowToast.getTextOfLatestToast());
            // A start that failed must leave nothing recorded.
            assertNull(next());
        }
    }

    @Test
    public void shareOffersTheQuoteInAChooser() {
        click(2, R.id.shareactionchoser);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual send intent is wrapped inside the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(quote(2).getText(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
