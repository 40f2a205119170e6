/*
 * Shows a help screen of ten text views and a return button, all set in the BYekan font loaded
 * from assets. The button sound lives in the mediaButton field. The return button and the back key
 * both bring MainActivity forward with CLEAR_TOP and finish Help. onDestroy lets a sound that is
 * still playing finish before it frees the player.
 */
package com.example.mehradsmarthome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Help extends AppCompatActivity
{
    /**
     * Kept in a field rather than a local so that onDestroy can release the player the return
     * listener uses.
     */
    private MediaPlayer mediaButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Typeface typeFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // MediaPlayer.create returns null when the player cannot be created, which is why every
        // later use checks first.
        mediaButton = MediaPlayer.create(this.getApplicationContext(), R.raw.buttonmedia);


        final TextView title=(TextView)findViewById(R.id.HelpTitleTV);
        title.setTypeface(typeFont);
        final TextView text1=(TextView)findViewById(R.id.HelpTV1);
        text1.setTypeface(typeFont);
        final TextView text2=(TextView)findViewById(R.id.HelpTV2);
        text2.setTypeface(typeFont);
        final TextView text3=(TextView)findViewById(R.id.HelpTV3);
        text3.setTypeface(typeFont);
        final TextView text4=(TextView)findViewById(R.id.HelpTV4);
        text4.setTypeface(typeFont);
        final TextView text5=(TextView)findViewById(R.id.HelpTV5);
        text5.setTypeface(typeFont);
        final TextView text6=(TextView)findViewById(R.id.HelpTV6);
        text6.setTypeface(typeFont);
        final TextView text7=(TextView)findViewById(R.id.HelpTV7);
        text7.setTypeface(typeFont);
        final TextView text8=(TextView)findViewById(R.id.HelpTV8);
        text8.setTypeface(typeFont);
        final TextView text9=(TextView)findViewById(R.id.HelpTV9);
        text9.setTypeface(typeFont);
        final TextView text10=(TextView)findViewById(R.id.HelpTV10);
        text10.setTypeface(typeFont);

        final Button returnButton=(Button)findViewById(R.id.HelpReturnB);
        returnButton.setTypeface(typeFont);


        returnButton.setOnClickListener(view ->
        {
            try
            {
                // A null player only skips the sound; the styling and navigation still happen.
                if (mediaButton != null)
                {
                    mediaButton.start();
                }
                returnButton.setTextColor(Color.RED);
                returnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);
                // CLEAR_TOP reuses an existing MainActivity and Help is finished.
                Intent intent=new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            catch (Exception error)
            {
                // Unlike the other screens, a failure here is logged under the tag "Help" instead
                // of being dropped.
                Log.e("Help", "Return button failed", error);
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        if (mediaButton != null)
        {
            // Releasing a player that is still playing would cut off the click sound, so in that
            // case the release waits until playback ends.
            if (mediaButton.isPlaying())
            {
                // The method reference matches onCompletion(MediaPlayer), so the player that
                // finished is the one released.
                mediaButton.setOnCompletionListener(MediaPlayer::release);
            }
            else
            {
                mediaButton.release();
            }
            // The field is cleared in both branches, so Help does not touch the player again
            // whichever way it is released.
            mediaButton = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs before MainActivity is brought forward and Help is
        // finished.
        super.onBackPressed();
        Intent intent=new Intent(this, MainActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
