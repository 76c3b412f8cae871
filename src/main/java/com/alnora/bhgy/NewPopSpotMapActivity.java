/*
 * Shows map.jpg from the main resource folder. If the file is missing or cannot be decoded, the
 * bundled nomap picture is shown instead.
 */
package com.alnora.bhgy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.alnora.bhgy.happytour.utils.DefinitionAdv;

/**
 * The offline map picture of the resource pack, else the no-map picture.
 */
public class NewPopSpotMapActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        ImageView image = (ImageView) findViewById(R.id.iv_image);
        Bitmap map = BitmapFactory.decodeFile(DefinitionAdv.getMainResourcefolder() + "/map.jpg");
        if (map != null)
        {
            image.setImageBitmap(map);
        }
        else
        {
            image.setImageResource(R.drawable.nomap);
        }
    }
}
