/*
 * Feeds a grid one thumbnail per drawable id. getItem and getItemId both return the id itself, so
 * a click listener gets the drawable id directly. Glide loads each resource into the cell view.
 */
package com.calvonex.dressdesigns2019;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One grid cell per drawable id; each item is its id.
 */
public class ThumbnailAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> images;

    public ThumbnailAdapter(Context context, ArrayList<Integer> images, String folderName) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The int resource id widens to long, so the item id is the drawable id too.
        return images.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; the cast requires the item_thumbnail layout's root to
        // be an ImageView.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
        // Glide treats an Integer as a resource id and replaces any load still pending on a reused
        // view.
        Glide.with(context).load(images.get(position)).into(imageView);
        return imageView;
    }
}
