/*
 * Lists the file names of the photos that CameraLib collected last. The list is empty if
 * CameraLib.getCameraImages has not run.
 */
package com.alnora.bhgy;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.alnora.bhgy.camera.CameraLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album photos, listed by file name.
 */
public class ShowFootListV2 extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        List<String> names = new ArrayList<>();
        // Locks the same object that CameraLib.getCameraImages locks while it swaps the list, so a
        // refresh in progress is never read half done.
        synchronized (CameraLib.cameraImages)
        {
            for (String path : CameraLib.cameraImages)
            {
                names.add(new File(path).getName());
            }
        }
        ((GridView) findViewById(R.id.gv_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
