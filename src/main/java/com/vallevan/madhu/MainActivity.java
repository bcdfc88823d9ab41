/*
 * Fills the menu list from the menu_list string array through MenuListAdapter and turns a tap on a
 * row into an Intent that starts DetailsActivity with that row's position.
 */
package com.vallevan.madhu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the menu titles. A tap on row N opens DetailsActivity on assets file_N.xml.
 */
public class MainActivity extends AppCompatActivity {

    public static final String EXTRA_MESSAGE = "com.vallevan.madhu.MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView menuList = findViewById(R.id.menu_list);
        menuList.setAdapter(new MenuListAdapter(this, getResources().getStringArray(R.array.menu_list)));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                // The position goes as a decimal string, so the second row sends "1"; it must be
                // read back with getStringExtra, as MainActivityTest does.
                intent.putExtra(EXTRA_MESSAGE, String.valueOf(position));
                startActivity(intent);
            }
        });
    }
}
