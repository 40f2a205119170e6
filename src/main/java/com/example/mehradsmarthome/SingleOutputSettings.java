/*
 * Activity that only shows the activity_single_output_settings layout, with no logic, listeners or
 * state of its own.
 */
package com.example.mehradsmarthome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SingleOutputSettings extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_output_settings);

    }
}
