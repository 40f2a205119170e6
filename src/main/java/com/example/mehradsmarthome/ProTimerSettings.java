/*
 * Shows the activity_pro_timer_settings layout and adds no handlers, fields or other behaviour of
 * its own.
 */
package com.example.mehradsmarthome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ProTimerSettings extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_timer_settings);
    }
}
