/*
 * Inflates an item_cover page for each drawable id in the list it is given and loads the image
 * into it with Glide. MainActivity builds one adapter of each type over the same list. The
 * position stored in each page's tag is what MainActivity.clickEvent reads.
 */
package com.calvonex.dressdesigns2019;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Builds one page per drawable id. Top pages get a shadow background; bottom pages get none.
 */
public class MyPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<Integer> listItems;
    /**
     * Either MainActivity.ADAPTER_TYPE_TOP or ADAPTER_TYPE_BOTTOM; any other value leaves the
     * layout's own background.
     */
    int adapterType;

    public MyPagerAdapter(Context context, ArrayList<Integer> listItems,int adapterType) {
        this.context = context;
        this.listItems = listItems;
        this.adapterType=adapterType;
    }

    @Override
    public int getCount() {
        // Reads the list live, so a replaced or changed list is seen on the next query.
        return listItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view ==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent and added to the container by hand below, as PagerAdapter
        // requires.
        View myImageLayout = LayoutInflater.from(context).inflate(R.layout.item_cover, null);
        try {
            LinearLayout linMain=myImageLayout.findViewById(R.id.linMain);
            ImageView imageCover = myImageLayout.findViewById(R.id.imageCover);
            // Stores the adapter position so a click can map the page back to listItems.
            linMain.setTag(position);
            switch (adapterType){
                case MainActivity.ADAPTER_TYPE_TOP:
                    linMain.setBackgroundResource(R.drawable.shadow);
                    break;
                case MainActivity.ADAPTER_TYPE_BOTTOM:
                    linMain.setBackgroundResource(0);
                    break;
            }
            Glide.with(context).load(listItems.get(position)).into(imageCover);
            container.addView(myImageLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myImageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
