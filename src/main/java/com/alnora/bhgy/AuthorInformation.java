/*
 * Shows the author page: the icon from the image memory cache, the scenic name and an image file
 * whose name comes from the intent's "img" extra.
 */
package com.alnora.bhgy;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.alnora.bhgy.image.ImageDownLoader;

/**
 * The author: icon, scenic name and the pinned image.
 */
public class AuthorInformation extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        ((ImageView) findViewById(R.id.iv_icon)).setImageBitmap(ImageDownLoader.getShareImageDownLoader().getBitmapFromMemCache(DefinitionAdv.SUMMERPALACE_AUTHOR_ICO));
        ((TextView) findViewById(R.id.tv_title)).setText(DefinitionAdv.sScenicName);
        // The name is relative to the main resource folder. If the file is missing, decodeFile
        // returns null and the view stays empty.
        String img = getIntent().getStringExtra("img");
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(DefinitionAdv.getMainResourcefolder() + "/" + img));
    }
}
