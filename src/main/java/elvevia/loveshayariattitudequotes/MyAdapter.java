/*
 * Feeds a RecyclerView of quote rows. text holds the quotes and background holds image addresses
 * at matching indexes. The row count is text.length, but each bound row shows a random index
 * rather than its position, so quotes can repeat and a row's quote changes when it is bound again.
 * onBindViewHolder fixes that index in a final local, loads the matching background with Picasso
 * into the row's TextView, and wires five buttons. One copies the quote, three send it as plain
 * text to a fixed package, and one sends it through a chooser. ctx serves the clipboard, toasts
 * and activity starts.
 */
package elvevia.loveshayariattitudequotes;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Random;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ImageViewHolder> {
    /**
     * Its length sets the item count and bounds the random index; an empty array makes nextInt(0)
     * throw on the first bind.
     */
    String[] text;
    /**
     * Read at the same index as text, so it needs at least as many entries as text.
     */
    String[] background;
    Context ctx;
    /**
     * Package names the direct-send buttons pin their intents to; if nothing in that package
     * handles the send, startActivity throws ActivityNotFoundException, which the handlers catch.
     */
    private String facebookPackage = "com.facebook.katana";
    private String whatsappPackage = "com.whatsapp";
    private String messangerPackage = "com.facebook.orca";
    private String share_text = "Download Best Quotes App* Download Now:-https://play.google.com/store/apps/details?id=elvevia.loveshayariattitudequotes";
    int position;


    public MyAdapter(String[] text, String[] background, Context ctx) {
        this.text = text;
        this.ctx = ctx;
        this.background = background;
    }

    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row layout's params resolve against it.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, int position) {
        // Each row shows a randomly chosen quote with its matching background
        final int index = new Random().nextInt(text.length);
        // Example: with text.length 4, nextInt(4) yields 0 to 3, so index 2 shows text[2] over
        // background[2]; the position argument plays no part.
        holder.textView.setText(text[index]);

        // Picasso holds a Target only weakly, so the holder keeps it; a recycled row drops its old load.
        if (holder.target != null) Picasso.get().cancelRequest(holder.target);
        // The assignment stores the new Target in the holder before Picasso receives it, so the
        // next bind can cancel it. On success the bitmap becomes the TextView background. On
        // failure or while loading nothing changes, so a recycled row keeps its previous
        // background until the new one arrives.
        Picasso.get().load(background[index]).into(holder.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                holder.textView.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });


        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                // The handlers capture index, so they act on the quote shown when the row was
                // bound; the clip label is empty.
                ClipData clipData = ClipData.newPlainText("", text[index]);


                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(ctx, "text copied to clipboard\uD83E\uDD17", Toast.LENGTH_SHORT).show();
            }
        });
        holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, text[index]);
                whatsappIntent.setType("text/plain");
                // setPackage limits the send to that one app; when it is absent, the exception is
                // caught and the toast reports it instead of the app crashing.
                whatsappIntent.setPackage(whatsappPackage);
                try {
                    ctx.startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ctx, "Sorry this app is not Installed in your system", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent facebookIntent = new Intent();
                facebookIntent.setAction(Intent.ACTION_SEND);
                facebookIntent.putExtra(Intent.EXTRA_TEXT, text[index]);
                facebookIntent.setType("text/plain");
                facebookIntent.setPackage(facebookPackage);
                try {
                    ctx.startActivity(facebookIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ctx, "Sorry this app is not Installed in your system", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, text[index]);
                // No package is set, so the system chooser lists every app that accepts plain
                // text, and this path has no catch.
                ctx.startActivity(Intent.createChooser(share, "Share with"));
            }
        });
        holder.messanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent messangerIntent = new Intent();
                messangerIntent.setAction(Intent.ACTION_SEND);
                messangerIntent.putExtra(Intent.EXTRA_TEXT, text[index]);
                messangerIntent.setType("text/plain");
                messangerIntent.setPackage(messangerPackage);
                try {
                    ctx.startActivity(messangerIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ctx, "Sorry this app is not Installed in your system", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Count comes from the quotes alone, independent of background's length.
        return text.length;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        Button copy;
        ImageView whatsapp;
        Button share;
        Button fb;
        Button messanger;
        /**
         * Last Picasso target handed out for this row; null until the first bind, which is why the
         * cancel is guarded.
         */
        Target target;


        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textviewrow);
            whatsapp = itemView.findViewById(R.id.whatsapp);
            copy = itemView.findViewById(R.id.copy);
            share = itemView.findViewById(R.id.shareactionchoser);
            fb = itemView.findViewById(R.id.facebook);
            messanger = itemView.findViewById(R.id.messanger);


        }
    }


}
