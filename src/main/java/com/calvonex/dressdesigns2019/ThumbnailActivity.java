/*
 * Shows every dress drawable in a grid and opens the tapped one in FullScreenActivity. The image
 * list comes from DatabaseHandler.getImagesIdentifiers with "dress". The folder name from the
 * intent goes only to ThumbnailAdapter.
 */
package com.calvonex.dressdesigns2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ThumbnailActivity extends AdBasedActivity implements AdapterView.OnItemClickListener {
    private String folderName="letters";
    private GridView gvThumbnail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail);
        // Replaces the default with the "folder" extra, which is null when the intent lacks it.
        folderName=getIntent().getStringExtra("folder");
        gvThumbnail=findViewById(R.id.gvThumbnail);
        gvThumbnail.setOnItemClickListener(this);
        ArrayList<Integer> images =DatabaseHandler.getImagesIdentifiers(this,"dress");
        ThumbnailAdapter adapter=new ThumbnailAdapter(this,images,folderName);
        gvThumbnail.setAdapter(adapter);
        LinearLayout adContainer=findViewById(R.id.adContainer);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is the drawable id itself, so it goes straight into the image extra.
        Integer imgId = (Integer) parent.getItemAtPosition(position);
        Intent intent = new Intent(this,FullScreenActivity.class);
        // FullScreenActivity reads only the image extra; the "mehndi" and "pos" keys are the ones
        // MainActivity reads.
        intent.putExtra("mehndi",0);
        intent.putExtra("pos",position);
        intent.putExtra(MainActivity.EXTRA_IMAGE,imgId);
        startActivity(intent);
    }
}
