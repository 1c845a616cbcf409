/*
 * Builds the home screen: six image tiles and a navigation drawer that lead into fulltexima, plus
 * a banner ad. onCreate reads six string arrays from resources once and keeps them in fields.
 * onClick and onNavigationItemSelected then pass one of those arrays to fulltexima under the extra
 * key "data". The other drawer items open web pages through ACTION_VIEW or share a drawable image
 * with the download text, and every drawer selection ends by closing the drawer.
 */
package elvevia.loveshayariattitudequotes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tile views; onClick tells them apart by reference, so each must be the instance found in
     * onCreate.
     */
    ImageView love,dosti,attitude,english,hindi,sad;
    String[] lovear;
    String[] sadar;
    String[] dostiar;
    /**
     * Extra text attached to the image shared from the drawer's share item.
     */
    String text = " *Download Love Status  App*:- https://play.google.com/store/apps/details?id=elvevia.loveshayariattitudequotes";
    String[] engar;
    String[] hindiar;
    String[] attitudear;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        love = findViewById(R.id.love);
        dosti = findViewById(R.id.dosti);
        attitude = findViewById(R.id.attitude);
        english = findViewById(R.id.english);
        hindi = findViewById(R.id.hindi);
        sad = findViewById(R.id.sad);
        love.setOnClickListener(this);
        sad.setOnClickListener(this);
        dosti.setOnClickListener(this);
        english.setOnClickListener(this);
        hindi.setOnClickListener(this);
        attitude.setOnClickListener(this);
        // Resource names do not always match field names (hindiar reads motivational, lovear reads
        // lovinar), so keep this mapping in step when adding or renaming a category.
        sadar = getResources().getStringArray(R.array.sadlovear);
        dostiar = getResources().getStringArray(R.array.friendshipar);
        lovear = getResources().getStringArray(R.array.lovinar);
        engar = getResources().getStringArray(R.array.engar);
        hindiar = getResources().getStringArray(R.array.motivational);
        attitudear = getResources().getStringArray(R.array.attitudear);

        Toolbar toolbar = findViewById(R.id.actionbar);
        adView = findViewById(R.id.mainad);
        DrawerLayout drawer = findViewById(R.id.draaw);
        // The toggle ties the toolbar's navigation button to the drawer; syncState runs after the
        // listener is added so the button icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        NavigationView nav = findViewById(R.id.nav_view);
        nav.setNavigationItemSelectedListener(this);
        // MobileAds is initialised with the id from the string resource initialise before the
        // first ad request is built and loaded into the banner.
        MobileAds.initialize(this, getResources().getString(R.string.initialise));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


    }

    @Override
    public void onClick(View view) {

        // Independent ifs rather than else-if; since the six views are distinct, at most one
        // matches and each tap starts one fulltexima, the branches differing only in the array
        // sent as "data".
        if (view == love) {

            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",lovear);
            startActivity(intent);
        }
        if (view == sad){
            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",sadar);
            startActivity(intent);
        }
        if (view == dosti){
            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",dostiar);
            startActivity(intent);
        }
        if (view == english){
            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",engar);
            startActivity(intent);
        }
        if (view == attitude){
            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",attitudear);
            startActivity(intent);
        }
        if (view == hindi){
            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",hindiar);
            startActivity(intent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // As in onClick, the checks are independent ifs; an id that matches none still falls
        // through to closing the drawer and returns true, so the item counts as handled.
        int id = menuItem.getItemId();

        // Only the love and sad categories are reachable from the drawer, and they send the same
        // arrays the tiles do.
        if (id == R.id.loveminu){
            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",lovear);
            startActivity(intent);


        }
        if (id == R.id.sadminu){
            Intent intent = new Intent(MainActivity.this,fulltexima.class);
            intent.putExtra("data",sadar);
            startActivity(intent);


        }

       if(id == R.id.moreaappsmiinu){

           Intent intent = new Intent(Intent.ACTION_VIEW);
           intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en"));
           startActivity(intent);

       }
        if(id == R.id.shareminu){

            // Sharing inserts a bitmap into the media store, so the write-storage permission is
            // checked first; without it the request is made with code 1 and nothing is shared on
            // this tap, so the user must pick share again after granting.
            int permission = ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                // We have permission, so share the app image with the download text.
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.love);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, text);
                // insertImage stores the decoded drawable with an empty title and null description
                // and returns a content URI string, which is parsed into the stream extra
                // alongside the text.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), icon, "", null)));
                share.setType("image/*");
                startActivity(Intent.createChooser(share, "Share image via..."));
            } else {
                // Do not have permissions, request them now
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                        1);
            }

        }

        if(id == R.id.rateminu){

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=elvevia.loveshayariattitudequotes"));
            startActivity(intent);

        }
        if(id == R.id.policyminu){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://privacy-policy.example/"));
            startActivity(intent);
        }
        // Looked up again rather than kept from onCreate; the drawer closes toward the start edge
        // after every selection, whichever branch ran.
        DrawerLayout drawerLayout = findViewById(R.id.draaw);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
