package elvevia.loveshayariattitudequotes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Quotes screen. Shows the category array that MainActivity passes under the "data" extra, one
 * row per quote, each with a background from the background array.
 */
public class fulltexima extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fulltexima);
        String[] text = getIntent().getStringArrayExtra("data");
        String[] background = getResources().getStringArray(R.array.background);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MyAdapter(text, background, this));
    }
}
