/*
 * Settings menu screen with two entries and a return button, all set in the BYekan asset font.
 * onCreate loads the font and a click sound, finds the views and attaches click listeners. Each
 * entry plays the sound, tints its row green and opens its own screen, while this screen stays on
 * the back stack. The return button and the back key both go to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finish this screen, and onDestroy releases the shared MediaPlayer.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SoftwareSettings extends AppCompatActivity {

    /**
     * One click-sound player shared by all three listeners; it is created in onCreate, and
     * onDestroy releases it and sets it to null.
     */
    private MediaPlayer buttonSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_settings);

        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the resource cannot be prepared, so start() in the
        // listeners then throws into their catch blocks.
        buttonSound = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);



        TextView titleTV = findViewById(R.id.SWTitleTV);
        titleTV.setTypeface(tf);

        TextView comment1TV = findViewById(R.id.SWCommentTV1);
        comment1TV.setTypeface(tf);


        final LinearLayout changeOutputTitleLayout = findViewById(R.id.SWChangeOutPutTitleLayout);
        // The rows are plain layouts, so they are made clickable for the listeners below to
        // receive taps.
        changeOutputTitleLayout.setClickable(true);

        final ImageView changeOutputTitleIconIV = findViewById(R.id.SWChangeOutPutIconIV);
        changeOutputTitleIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

        final TextView changeOutputTV = findViewById(R.id.SWChangeOutPutTitleTV);
        changeOutputTV.setTypeface(tf);



        final LinearLayout askQuesLayout = findViewById(R.id.SWAskQuesLayout);
        askQuesLayout.setClickable(true);

        final ImageView askQuesIconIV = findViewById(R.id.SWAskQuesIconIV);
        askQuesIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));

        final TextView askQuesTV = findViewById(R.id.SWAskQuesTitleTV);
        askQuesTV.setTypeface(tf);




        final Button returnButton = findViewById(R.id.SWReturnB);
        returnButton.setTypeface(tf);



        // The steps run in order inside one try block, so an exception at any step, such as
        // start() on a null player, skips every later step including the navigation and is
        // silently ignored.
        changeOutputTitleLayout.setOnClickListener(view ->
        {
            try
            {
                buttonSound.start();
                changeOutputTitleLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                changeOutputTV.setTextColor(Color.GREEN);
                changeOutputTitleIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                // This screen is not finished, so the green highlight set above is still shown
                // when the user comes back.
                startActivity(new Intent(getApplicationContext(), ChangeOutputTitle.class));
            }
            catch (Exception ignored)
            {
            }
        });

        askQuesLayout.setOnClickListener(view ->
        {
            try
            {
                buttonSound.start();
                askQuesLayout.setBackgroundResource(R.drawable.rounded_corner_button_green);
                askQuesTV.setTextColor(Color.GREEN);
                askQuesIconIV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                startActivity(new Intent(getApplicationContext(), AskQuestionToSendData.class));
            }
            catch (Exception ignored)
            {
            }
        });



        // Opens MainActivity with CLEAR_TOP, as onBackPressed does, and finishes this screen.
        returnButton.setOnClickListener(view ->
        {
            try
            {
                if (buttonSound != null) buttonSound.start();
                // The red styling is set just before finish(), so it shows only until the screen
                // closes.
                returnButton.setTextColor(Color.RED);
                returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                Intent returnIntent = new Intent(SoftwareSettings.this, MainActivity.class);
                returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(returnIntent);
                finish();
            }
            catch (Exception ignored)
            {
            }
        });

    }



    @Override
    public void onBackPressed()
    {
        // By default, super.onBackPressed() finishes this screen; MainActivity is then started
        // with CLEAR_TOP, which removes any activities above an existing MainActivity in the task.
        super.onBackPressed();
        Intent returnIntent = new Intent(this, MainActivity.class);
        returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(returnIntent);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (buttonSound != null)
        {
            buttonSound.release();
            buttonSound = null;
        }
    }

}
