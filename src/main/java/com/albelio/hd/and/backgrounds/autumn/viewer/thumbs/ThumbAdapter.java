/*
 * Feeds a RecyclerView with rows of two square thumbnails, each half the screen width. Each row is
 * a ThumbItem whose left and right image ids Glide loads with center cropping. A tap reports the
 * row position and a side, 0 for left and 1 for right, to the constructor's context. That context
 * must implement ImageClickListener.
 */
package com.albelio.hd.and.backgrounds.autumn.viewer.thumbs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.albelio.hd.and.backgrounds.autumn.ImageClickListener;
import com.albelio.hd.and.backgrounds.autumn.R;

import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ThumbItem> items;
    /**
     * Static so the static ThumbHolder can size its views. Each new adapter overwrites it with the
     * current display width in pixels.
     */
    private static int                         screenWidth;
    private Context                            context;
    private ImageClickListener        listener;

    public ThumbAdapter(Context context, List<ThumbItem> items)
    {
        this.context	= context;
        this.items		= items;

        DisplayMetrics 	realDisplay = context.getResources().getDisplayMetrics();
        screenWidth 	= realDisplay.widthPixels;

        // Fails when the adapter is built, not at the first tap, if the context is not an
        // ImageClickListener.
        try { this.listener = (ImageClickListener) context; }
        catch ( ClassCastException e )
        {
            throw new ClassCastException(context.toString() + " must implement ImageClickListener" );
        }
    }

    private void bindThumbs(final RecyclerView.ViewHolder holder, final int position)
    {
        final ThumbHolder thumbHolder = (ThumbHolder)holder;
        final ThumbItem item = items.get(position);
        // centerCrop fills the square cell and trims whichever side overflows.
        Glide.with( this.context ).load( item.leftId ).centerCrop().into( thumbHolder.left );
        thumbHolder.left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { listener.onImageClick(position,0); }
        });

        Glide.with( this.context ).load( item.rightId ).centerCrop().into( thumbHolder.right );
        thumbHolder.right.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) { listener.onImageClick(position,1); }
        });

    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached; RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.imgs_layout, parent, false);
        return new ThumbHolder(v);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindThumbs(holder, position); }
    public static class ThumbHolder extends RecyclerView.ViewHolder
    {
        ImageView left;
        ImageView right;

        ThumbHolder(View itemView)
        {
            super(itemView);
            left        = itemView.findViewById(R.id.imgLeft);
            // Integer division halves the width to make a square cell: 1080 px gives 540 x 540,
            // and 1081 px also gives 540.
            left.getLayoutParams().width     = screenWidth / 2;
            left.getLayoutParams().height    = screenWidth / 2;

            right       = itemView.findViewById(R.id.imgRight);
            right.getLayoutParams().width    = screenWidth / 2;
            right.getLayoutParams().height   = screenWidth / 2;
        }
    }

    @Override public int getItemCount() { return items.size(); }
}
