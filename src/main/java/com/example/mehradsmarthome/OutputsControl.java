/*
 * Shows a menu screen where the user picks Wi-Fi, SMS or IoT control for the active device, then
 * opens the remote screen that matches that device's channel count. onCreate reads the active
 * device index from the "preferences" shared preferences. It then reads the name, SIM number,
 * operator and channel count stored under that index's keys in DataBase's arrays and keeps them in
 * fields. Each of the three tiles gets an OutputsControlClickListener built from this activity,
 * the shared click sound and that tile's own views. onOutputClick takes those same views plus the
 * clicked view and chooses the target screen from the view id and the stored channel count, while
 * onDestroy releases the shared player.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class OutputsControl extends AppCompatActivity
{
    /**
     * Carries the SharedPreferences handle that onCreate assigns before any read; the key and text
     * tables themselves are static arrays on DataBase indexed by the active device number.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();

    //Get active device name from shared preferences
    int currActiveDevice = DataBase.noDevDefined;
    /**
     * Set only together with currActiveDevText, and only when the name key exists for the active
     * device.
     */
    String currActiveDevName = null;
    /**
     * Of these, only currActiveDevChlNum is read again in this class; it holds a count as a string
     * such as "8" and stays null when the key is missing or no device is active.
     */
    String currActiveDevText = null, currActiveDevSimNum = null, currActiveDevOpName = null, currActiveDevChlNum = null;
    /**
     * Kept as a field so onDestroy can release the same player that the click handlers share.
     */
    MediaPlayer buttonPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_outputs_control );

        // One typeface is applied to the title, its comment line, the three tile labels and the
        // Return button.
        Typeface byekan = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        // If create() returns null, every start() below but Return's throws, and the catch around
        // it skips the rest of that click, so no page opens.
        final MediaPlayer mpButton = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia); //Get media
        buttonPlayer = mpButton;

        TextView OutputsControlTitleTV = findViewById(R.id.OutputsControlTitleTV);
        OutputsControlTitleTV.setTypeface(byekan);

        TextView OutputsControlTitleCommentTV = findViewById(R.id.OutputsControlTitleCommentTV);
        OutputsControlTitleCommentTV.setTypeface(byekan);

        final LinearLayout LLWifi = findViewById(R.id.OutputsControlWiFiRemoteLayout);
        LLWifi.setClickable(true);

        final ImageView WifiRemoteIV = findViewById(R.id.OutputsControlWiFiRemoteIV);
        final TextView WifiRemoteTV = findViewById(R.id.OutputsControlWiFiRemoteTV);
        WifiRemoteTV.setTypeface(byekan);

        final LinearLayout LLSms = findViewById(R.id.OutputsControlSMSRemoteLayout);
        LLSms.setClickable(true);

        final ImageView SmsRemoteIV = findViewById(R.id.OutputsControlSMSRemoteIV);
        final TextView SmsRemoteTV = findViewById(R.id.OutputsControlSMSRemoteTV);
        SmsRemoteTV.setTypeface(byekan);

        final LinearLayout LLiot = findViewById(R.id.OutputsControlIOTRemoteLayout);
        LLiot.setClickable(true);

        final ImageView IotRemoteIV = findViewById(R.id.OutputsControlIOTRemoteIV);
        final TextView IotRemoteTV = findViewById(R.id.OutputsControlIOTRemoteTV);
        IotRemoteTV.setTypeface(byekan);

        final Button OutputsControlReturnButton = findViewById(R.id.OutputsControlReturnButton);
        OutputsControlReturnButton.setTypeface(byekan);

        //Get active device name from shared preference
        newDB.sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // An exception anywhere in this block ends the loading at that point and shows the
        // load-failure message. Examples are a stored index outside the DataBase key arrays, or a
        // value saved with another type. Fields read before the failure keep their values and
        // later ones stay null.
        try
        {
            //Get and save to global in this page
            if( newDB.sharedPrefs.contains("currActDevKey") )
            {
                // The default passed to getInt is only a fallback, since contains() was checked
                // first; without the key the field keeps noDevDefined.
                currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);
            }

            // With no device chosen, all four device fields stay null, so a tile click later finds
            // no channel count and opens nothing.
            if( currActiveDevice != DataBase.noDevDefined )
            {
                //Get and save to global in this page
                if( newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice]) )
                {
                    // The user-given name comes from the preferences, while the display text comes
                    // from DataBase's static array at the same index.
                    currActiveDevName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice], null);
                    currActiveDevText = DataBase.deviceNameText[currActiveDevice];
                }

                //Get and save to global in this page
                if( newDB.sharedPrefs.contains(DataBase.simcardNumberKey[currActiveDevice]) )
                {
                    currActiveDevSimNum = newDB.sharedPrefs.getString(DataBase.simcardNumberKey[currActiveDevice], null);
                }

                //Get and save to global in this page
                if( newDB.sharedPrefs.contains(DataBase.simcardOperatorKey[currActiveDevice]) )
                {
                    currActiveDevOpName = newDB.sharedPrefs.getString(DataBase.simcardOperatorKey[currActiveDevice], null);
                }

                //Get and save to global in this page
                if( newDB.sharedPrefs.contains(DataBase.deviceNumberOfChannelKey[currActiveDevice]) )
                {
                    currActiveDevChlNum = newDB.sharedPrefs.getString(DataBase.deviceNumberOfChannelKey[currActiveDevice], null);
                }

            }
        }
        catch(Exception e)
        {
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }


        // The three tiles get separate listener objects holding their own layout, label and icon,
        // but all of them share the one mpButton instance.
        LLWifi.setOnClickListener(new OutputsControlClickListener(this, mpButton, LLWifi, WifiRemoteTV, WifiRemoteIV));

        LLSms.setOnClickListener(new OutputsControlClickListener(this, mpButton, LLSms, SmsRemoteTV, SmsRemoteIV));

        LLiot.setOnClickListener(new OutputsControlClickListener(this, mpButton, LLiot, IotRemoteTV, IotRemoteIV));

        OutputsControlReturnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    mpButton.start();
                    OutputsControlReturnButton.setTextColor(Color.RED);
                    OutputsControlReturnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);

                    //Show dialog
                    showAlert.ShowDialog(OutputsControl.this, "آبا مایل به خروج هستید؟", "بله", "خیر", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface TempDialog, int Which)
                        {
                            if (Which == DialogInterface.BUTTON_POSITIVE)
                            {
                                //Close the activity
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) finishAffinity();
                                else ActivityCompat.finishAffinity(OutputsControl.this);
                                System.exit(0);
                            }

                            else
                            {
                                TempDialog.cancel();
                                //Set default
                                OutputsControlReturnButton.setTextColor(Color.WHITE);
                                OutputsControlReturnButton.setBackgroundResource( R.drawable.rounded_corner_button_gray );
                            }
                        }
                    });
                    
                }catch(Exception e){}
            }
        });

        // The button is turned red as feedback and is not reset, because this activity finishes
        // right after starting MainActivity.
        OutputsControlReturnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // The null check lets the click still navigate when the sound could not be
                    // created.
                    if (mpButton != null) mpButton.start(); //Activate media
                    OutputsControlReturnButton.setTextColor(Color.RED);
                    OutputsControlReturnButton.setBackgroundResource(R.drawable.rounded_corner_button_red);

                    // As Back does, CLEAR_TOP returns to MainActivity and this screen is finished.
                    startActivity(new Intent(OutputsControl.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)); //Activate main menu
                    finish();

                }catch(Exception e){}
            }
        });
    }

    /**
     * Gives the clicked tile green feedback on its background, label and icon, then starts the
     * remote screen for the stored channel count. The clicked view's id picks the family of
     * screens: Wi-Fi, SMS or IoT. Each branch is wrapped in its own catch, so a failure ends that
     * click silently after whatever colour changes already ran.
     */
    public void onOutputClick(MediaPlayer mpButton, LinearLayout layout, TextView textView, ImageView imageView, View view)
    {
        // Ids are compared in turn; a view whose id matches none of the three tiles changes
        // nothing.
        if (view.getId() == R.id.OutputsControlWiFiRemoteLayout)
        {
            final LinearLayout LLWifi = layout;
            final TextView WifiRemoteTV = textView;
            final ImageView WifiRemoteIV = imageView;
             try
             {
                 mpButton.start();
                 LLWifi.setBackgroundResource(R.drawable.rounded_corner_button_green);
                 WifiRemoteTV.setTextColor(Color.GREEN);
                 // Resources.getColor resolves the colour resource to an ARGB int, which is
                 // applied as a tint filter over the icon.
                 WifiRemoteIV.setColorFilter( getApplicationContext().getResources().getColor( R.color.colorGreen) );

                 // A switch on a String calls hashCode on it, so a null channel count throws a
                 // NullPointerException that the catch below swallows after the tile has already
                 // turned green. For example, "12" starts WifiRemote12Channel, while "6" matches
                 // no case and starts nothing.
                 switch(currActiveDevChlNum) //Get active device number of channel to determine intended page to go
                 {
                     case "2":
                         startActivity(new Intent(OutputsControl.this, WifiRemote2Channel.class));
                         break;
                     case "4":
                         startActivity(new Intent(OutputsControl.this, WifiRemote4Channel.class));
                         break;
                     case "8":
                         startActivity(new Intent(OutputsControl.this, WifiRemote8Channel.class));
                         break;
                     case "12":
                         startActivity(new Intent(OutputsControl.this, WifiRemote12Channel.class));
                         break;
                     case "16":
                         startActivity(new Intent(OutputsControl.this, WifiRemote16Channel.class));
                         break;
                     case "18":
                         startActivity(new Intent(OutputsControl.this, WifiRemote18Channel.class));
                         break;
                     case "24":
                         startActivity(new Intent(OutputsControl.this, WifiRemote24Channel.class));
                         break;

                     // Counts outside the listed values fall through here and open no page.
                     default:
                 }

             }catch(Exception e){}
        }
        else if (view.getId() == R.id.OutputsControlSMSRemoteLayout)
        {
            final LinearLayout LLSms = layout;
            final TextView SmsRemoteTV = textView;
            final ImageView SmsRemoteIV = imageView;
            try
            {
                mpButton.start();
                LLSms.setBackgroundResource(R.drawable.rounded_corner_button_green);
                SmsRemoteTV.setTextColor(Color.GREEN);
                SmsRemoteIV.setColorFilter( getApplicationContext().getResources().getColor( R.color.colorGreen) );

                // Same channel-count lookup as the Wi-Fi branch, choosing among the SmsRemote
                // screens.
                switch(currActiveDevChlNum) //Get active device number of channel to determine intended page to go
                {
                    case "2":
                        startActivity(new Intent(OutputsControl.this, SmsRemote2Channel.class));
                        break;
                    case "4":
                        startActivity(new Intent(OutputsControl.this, SmsRemote4Channel.class));
                        break;
                    case "8":
                        startActivity(new Intent(OutputsControl.this, SmsRemote8Channel.class));
                        break;
                    case "12":
                        startActivity(new Intent(OutputsControl.this, SmsRemote12Channel.class));
                        break;
                    case "16":
                        startActivity(new Intent(OutputsControl.this, SmsRemote16Channel.class));
                        break;
                    case "18":
                        startActivity(new Intent(OutputsControl.this, SmsRemote18Channel.class));
                        break;
                    case "24":
                        startActivity(new Intent(OutputsControl.this, SmsRemote24Channel.class));
                        break;

                    default:
                }

            }catch(Exception e){}
        }
        else if (view.getId() == R.id.OutputsControlIOTRemoteLayout)
        {
            final LinearLayout LLiot = layout;
            final TextView IotRemoteTV = textView;
            final ImageView IotRemoteIV = imageView;
            try
            {
                mpButton.start();
                LLiot.setBackgroundResource(R.drawable.rounded_corner_button_green);
                IotRemoteTV.setTextColor(Color.GREEN);
                IotRemoteIV.setColorFilter( getApplicationContext().getResources().getColor( R.color.colorGreen) );

                // Switch on the same channel count, choosing among the IotRemote screens; a null
                // count again ends in the catch.
                switch(currActiveDevChlNum) //Get active device number of channel to determine intended page to go
                {
                    case "2":
                        startActivity(new Intent(OutputsControl.this, IotRemote2Channel.class));
                        break;
                    case "4":
                        startActivity(new Intent(OutputsControl.this, IotRemote4Channel.class));
                        break;
                    case "8":
                        startActivity(new Intent(OutputsControl.this, IotRemote8Channel.class));
                        break;
                    case "12":
                        startActivity(new Intent(OutputsControl.this, IotRemote12Channel.class));
                        break;
                    case "16":
                        startActivity(new Intent(OutputsControl.this, IotRemote16Channel.class));
                        break;
                    case "18":
                        startActivity(new Intent(OutputsControl.this, IotRemote18Channel.class));
                        break;
                    case "24":
                        startActivity(new Intent(OutputsControl.this, IotRemote18Channel.class));
                        break;

                    default:
                }

            }catch(Exception e){}
        }
    }

    /**
     * Releases the media player when the activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        // Guarded because MediaPlayer.create may have returned null in onCreate.
        if (buttonPlayer != null) buttonPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Sends the user back to MainActivity instead of simply closing this screen.
     */
    @Override
    public void onBackPressed()
    {
        // By default super.onBackPressed() finishes this activity, and the explicit intent with
        // CLEAR_TOP then brings MainActivity forward, removing any screens above it in the task.
        // The later finish() repeats that finish request.
        super.onBackPressed();

        Intent intent  = new Intent(OutputsControl.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
