/*
 * The screen after the splash wires four buttons to navigation intents. Only the search button
 * passes data taken from this screen. The profile button passes a fixed user_type, and the select
 * and categories buttons pass no extras.
 */
package com.jalsaria.vflaysnackvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen after the splash: a search field, and one entry each to the videos (select screen),
 * the logged-in user's profile and the categories.
 */
public class VFlayHomeActivity extends AppCompatActivity {

    public EditText searchEdt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar(findViewById(R.id.toolbar));
        searchEdt = findViewById(R.id.search_edt);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VFlayHomeActivity.this, VFlaySearchViewActivity.class);
                // The text is trimmed and sent under the searchtext key, even when the field is
                // blank.
                intent.putExtra("searchtext", searchEdt.getText().toString().trim());
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VFlayHomeActivity.this, VFlaySelectActivity.class));
            }
        });
        findViewById(R.id.btn_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VFlayHomeActivity.this, VFlayProfileActivity.class);
                // This screen always sends "2" under user_type; what the value means is decided by
                // VFlayProfileActivity.
                intent.putExtra("user_type", "2");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VFlayHomeActivity.this, VFlayCategoryListActivity.class));
            }
        });
    }
}
