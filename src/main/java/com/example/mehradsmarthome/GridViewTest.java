/*
 * Shows a form screen with a title, a comment, one label and one edit field, all set in the BYekan
 * font from assets. No listeners are attached, so the screen only displays its layout.
 */
package com.example.mehradsmarthome;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GridViewTest extends AppCompatActivity
{
    ShowAlert showAlert=new ShowAlert();

    DataBase newDB=new DataBase();

    /**
     * Starts at newDB.noDevDefined and is not reassigned in this class.
     */
    int currActiveDeice=newDB.noDevDefined;


    boolean allStringIsOk=true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_test);
        Typeface typeFont = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        final MediaPlayer mediaButton= MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        // The player is created and released at once, so this screen keeps no sound object and
        // needs no onDestroy cleanup.
        if (mediaButton != null) mediaButton.release();



        final TextView title=(TextView)findViewById(R.id.ChangeOutputTitleTV);
        title.setTypeface(typeFont);
        final TextView comment=(TextView)findViewById(R.id.ChangeOutputCommentTV);
        comment.setTypeface(typeFont);
        final TextView txt=(TextView)findViewById(R.id.ChangeOutputText1TV);
        txt.setTypeface(typeFont);
        final EditText editText=(EditText)findViewById(R.id.ChangeOutput1TxtET);
        editText.setTypeface(typeFont);
        editText.bringToFront();


    }
}
