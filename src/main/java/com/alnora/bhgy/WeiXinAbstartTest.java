/*
 * Lists the pinned entries that MainResourceInfo holds, each as a row with an image and its
 * introduction text. The rows are empty until JsonFDate.JXJsonmaintop has filled that list.
 */
package com.alnora.bhgy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.alnora.bhgy.ForJson.MainResourceInfo;
import com.alnora.bhgy.ForJson.TopDataTag;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pinned articles: image and introduction per row.
 */
public class WeiXinAbstartTest extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        MainResourceInfo info = MainResourceInfo.getInstance();
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < info.getmTopDataTagSize(); i++)
        {
            TopDataTag tag = info.getTopDataTag(i);
            Map<String, String> row = new HashMap<>();
            // SimpleAdapter binds a String to an ImageView by treating it as a resource id if it
            // parses as an integer, and otherwise as a URI. An absolute file path therefore loads
            // the image from the main resource folder.
            row.put("img", DefinitionAdv.getMainResourcefolder() + "/" + tag.getImg());
            row.put("text", tag.getText_introduce());
            rows.add(row);
        }
        ((GridView) findViewById(R.id.gv_list)).setAdapter(new SimpleAdapter(this, rows, R.layout.item_cell,
                new String[]{"img", "text"}, new int[]{R.id.iv_image, R.id.tv_name})
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                // item_cell also has a count view, which these rows do not use. It is hidden on
                // every getView because convertView may be a recycled view.
                view.findViewById(R.id.tv_count).setVisibility(View.GONE);
                return view;
            }
        });
    }
}
