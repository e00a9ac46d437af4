package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ralroza.mp3editor.R;

/**
 * The home screen: one entry for each screen that nothing else opens.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        findViewById(R.id.btn_cutter).setOnClickListener(v -> open(MusicCutter.class));
        findViewById(R.id.btn_studio).setOnClickListener(v -> open(MyStudio.class));
    }

    private void open(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
