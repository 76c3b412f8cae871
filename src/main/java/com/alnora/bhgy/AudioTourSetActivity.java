/*
 * Settings screen with two check boxes whose changes are saved as soon as they happen. Auto play
 * is read from and written to the "ifremind" preferences under SCENE_AUTO_PLAY_STATUS_TAG, which
 * default to true. Live voice starts from GlobalParam.isLiveVoice() and is written to the default
 * preferences under GlobalParam.LIVE_VOICE_KEY.
 */
package com.alnora.bhgy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alnora.bhgy.service.GlobalParam;

/**
 * Settings: auto play and live voice.
 */
public class AudioTourSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        CheckBox autoPlay = (CheckBox) findViewById(R.id.cb_autoplay);
        autoPlay.setChecked(getSharedPreferences("ifremind", MODE_PRIVATE).getBoolean("SCENE_AUTO_PLAY_STATUS_TAG", true));
        // The listener is attached only after setChecked, so filling in the saved state does not
        // write it back.
        autoPlay.setOnCheckedChangeListener(this);
        CheckBox liveVoice = (CheckBox) findViewById(R.id.cb_livevoice);
        liveVoice.setChecked(GlobalParam.getInstance().isLiveVoice());
        liveVoice.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Every box that is not cb_autoplay is treated as the live voice box, so a third box added
        // here would also write LIVE_VOICE_KEY.
        if (buttonView.getId() == R.id.cb_autoplay)
        {
            getSharedPreferences("ifremind", MODE_PRIVATE).edit().putBoolean("SCENE_AUTO_PLAY_STATUS_TAG", isChecked).commit();
        }
        else
        {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(GlobalParam.LIVE_VOICE_KEY, isChecked).commit();
        }
    }
}
