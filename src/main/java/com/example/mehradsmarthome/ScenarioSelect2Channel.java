/*
 * Lets the user choose which of two outputs and the security mode are switched on in the scenario
 * currently picked for the active device, and then store that choice. onCreate reads the active
 * device index and scenario name from the "preferences" SharedPreferences. It copies that
 * scenario's saved string into scenarioString and paints each toggle from characters 0, 1 and 30.
 * Touching a toggle image flips its boolean flag, its image and its buffer character. The save
 * image writes the whole buffer back under the key picked by the scenario name, and the return
 * image and back button both go to ScenarioSelect and finish this screen.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ScenarioSelect2Channel extends AppCompatActivity
{
    /**
     * Only its sharedPrefs field is used here. onCreate assigns it before any read, and the key
     * tables are reached statically through DataBase.
     */
    DataBase newDB = new DataBase();
    ShowAlert showAlert = new ShowAlert();

    /**
     * Stays DataBase.noDevDefined unless a stored currActDevKey is found. Every per-device key is
     * looked up by indexing a DataBase array with this value, so a stored index outside those
     * arrays throws and ends in the outer catch of onCreate.
     */
    int currActiveDevice = DataBase.noDevDefined;
    String currActiveDeviceName = null;
    /**
     * The save handler switches on this name again to choose the key to write, so saving goes to
     * the same scenario that onCreate loaded.
     */
    String currActiveScenarioName = null;

    /**
     * Holds a working copy of the stored scenario string, one character per setting. The toggles
     * edit it in place and save writes it out whole. It starts empty, so if nothing is loaded into
     * it, every later charAt or setCharAt throws and only the surrounding catch message appears.
     */
    StringBuilder scenarioString = new StringBuilder();

    /**
     * These three flags mirror characters 0, 1 and 30 of scenarioString. Each toggle reads its
     * flag, not the buffer, to decide the new state, so flag and character must always change
     * together. They are fields so the touch lambdas can change them after onCreate returns.
     */
    boolean outPut1ReadStatus = false;
    boolean outPut2ReadStatus = false;
    boolean securityModeReadStatus = false;

    /**
     * Holds the same player the touch handlers capture as player, so onDestroy can release it.
     */
    private MediaPlayer clickPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenario_select2_channel);

        // The font is loaded from assets once and set on every label below.
        final Typeface faceBYekan = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");
        final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.buttonmedia);
        clickPlayer = player;

        final TextView titleTV = (TextView) findViewById(R.id.ScenarioSelect2ChannelTitleTV);
        titleTV.setTypeface(faceBYekan);
        final TextView commentTV = (TextView) findViewById(R.id.ScenarioSelect2ChannelCommentTV);
        commentTV.setTypeface(faceBYekan);

        final LinearLayout out1Layout = (LinearLayout) findViewById(R.id.ScenarioSelect2ChannelLayoutOut1);
        // The layouts are made non-clickable. Touches are handled by the image views inside them.
        out1Layout.setClickable(false);
        final ImageView out1Image = (ImageView) findViewById(R.id.ScenarioSelect2ChannelOut1IV);
        final TextView out1Text = (TextView) findViewById(R.id.ScenarioSelect2ChannelOut1TV);
        out1Text.setTypeface(faceBYekan);

        final LinearLayout out2Layout = (LinearLayout) findViewById(R.id.ScenarioSelect2ChannelLayoutOut2);
        out2Layout.setClickable(false);
        final ImageView out2Image = (ImageView) findViewById(R.id.ScenarioSelect2ChannelOut2IV);
        final TextView out2Text = (TextView) findViewById(R.id.ScenarioSelect2ChannelOut2TV);
        out2Text.setTypeface(faceBYekan);

        final LinearLayout securityLayout = (LinearLayout) findViewById(R.id.ScenarioSelect2ChannelLayoutSecurity);
        securityLayout.setClickable(false);
        final ImageView securityImage = (ImageView) findViewById(R.id.ScenarioSelect2ChannelSecurityIV);
        final TextView securityText = (TextView) findViewById(R.id.ScenarioSelect2ChannelSecurityTV);
        securityText.setTypeface(faceBYekan);

        final LinearLayout saveLayout = (LinearLayout) findViewById(R.id.ScenarioSelect2ChannelSaveLayout);
        saveLayout.setClickable(false);
        final ImageView saveImage = (ImageView) findViewById(R.id.ScenarioSelect2ChannelSaveIV);
        final TextView saveText = (TextView) findViewById(R.id.ScenarioSelect2ChannelSaveTV);
        saveText.setTypeface(faceBYekan);

        final LinearLayout returnLayout = (LinearLayout) findViewById(R.id.ScenarioSelect2ChannelReturnLayout);
        returnLayout.setClickable(false);
        final ImageView returnImage = (ImageView) findViewById(R.id.ScenarioSelect2ChannelReturnIV);
        final TextView returnText = (TextView) findViewById(R.id.ScenarioSelect2ChannelReturnTV);
        returnText.setTypeface(faceBYekan);

        newDB.sharedPrefs =  getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // One editor is made here and captured by the save handler. Each save puts one string and
        // calls apply, which commits in memory at once and writes to disk in the background.
        SharedPreferences.Editor editor = newDB. sharedPrefs.edit();

        try
        {
            // Without this key the index stays noDevDefined, and the whole block below is skipped.
            // Labels and images then keep their layout defaults, and scenarioString stays empty.
            if(newDB.sharedPrefs.contains("currActDevKey")) currActiveDevice  = newDB.sharedPrefs.getInt("currActDevKey", DataBase.noDevDefined);

            if(currActiveDevice != DataBase.noDevDefined)
            {
                if(newDB.sharedPrefs.contains(DataBase.deviceNameKey[currActiveDevice]))
                {
                    currActiveDeviceName = newDB.sharedPrefs.getString(DataBase.deviceNameKey[currActiveDevice], null);
                }

                // Each output label shows its stored custom name when one exists; otherwise the
                // layout text stays.
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][0]))
                    out1Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][0], null));
                if(newDB.sharedPrefs.contains(DataBase.outTextKey[currActiveDevice][1]))
                    out2Text.setText(newDB.sharedPrefs.getString(DataBase.outTextKey[currActiveDevice][1], null));

                // The highlight step further down runs whenever this key exists, even when the
                // stored value is null and nothing was loaded into the buffer.
                if(newDB.sharedPrefs.contains(DataBase.currentActiveScenarioNameKey))
                {
                    currActiveScenarioName = newDB.sharedPrefs.getString(DataBase.currentActiveScenarioNameKey, null);

                    if(currActiveScenarioName != null)
                    {
                        try
                        {
                            // The lookup has two steps: name to number, then number to key. For
                            // example "SLEEP_SCENARIO" gives 2, and case 2 reads
                            // sleepScenarioStringKey[currActiveDevice]. An unknown name leaves -1,
                            // no case matches, and the buffer keeps its earlier contents.
                            int scenarioSquencer = -1;

                            switch(currActiveScenarioName)
                            {
                                case "ENTER_SCENARIO": scenarioSquencer = 0; break;
                                case "EXIT_SCENARIO": scenarioSquencer = 1; break;
                                case "DINNER_SCENARIO": scenarioSquencer = 4; break;
                                case "SLEEP_SCENARIO": scenarioSquencer = 2; break;
                                case "TRAVEL_SCENARIO": scenarioSquencer = 3; break;
                                case "NORMAL_SCENARIO": scenarioSquencer = 5; break;
                                case "PERSONAL1_SCENARIO": scenarioSquencer = 6; break;
                                case "PERSONAL2_SCENARIO": scenarioSquencer = 7; break;
                                case "PERSONAL3_SCENARIO": scenarioSquencer = 8; break;
                            }

                            switch(scenarioSquencer)
                            {
                                case 0:
                                    scenarioString.delete(0, scenarioString.length());
                                    // A missing key gives an empty string, so the buffer stays
                                    // empty and index 0 throws into the catch below.
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.enterScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 1:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.exitScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 4:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.dinnerScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 2:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.sleepScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 3:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.travelScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 5:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.normalScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 6:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal1ScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 7:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal2ScenarioStringKey[currActiveDevice], ""));
                                    break;
                                case 8:
                                    scenarioString.delete(0, scenarioString.length());
                                    scenarioString.append(newDB.sharedPrefs.getString(DataBase.personal3ScenarioStringKey[currActiveDevice], ""));
                                    break;
                            }
                        }
                        catch (Exception err)
                        {
                            Message.message(getApplicationContext(), "اطلاعات سناریو خالی می باشد...");
                        }
                    }                   

                    // Positions 0 and 1 hold the two outputs, position 30 the security mode
                    try
                    {
                        // A character that is neither '0' nor '1' matches neither test. The flag
                        // then stays false and the image keeps its layout look, so a later touch
                        // writes '1' there.
                        if(scenarioString.charAt(0) == '1')
                        {
                            out1Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out1Image.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut1ReadStatus = true;
                        }

                        if(scenarioString.charAt(0) == '0')
                        {
                            out1Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out1Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut1ReadStatus = false;
                        }

                        if(scenarioString.charAt(1) == '1')
                        {
                            out2Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            out2Image.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            outPut2ReadStatus = true;
                        }

                        if(scenarioString.charAt(1) == '0')
                        {
                            out2Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            out2Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            outPut2ReadStatus = false;
                        }

                        // Index 30 needs a string of at least 31 characters. A shorter one throws
                        // here after outputs 1 and 2 have already been painted, and the catch only
                        // shows a message, so the security toggle keeps its layout look.
                        if(scenarioString.charAt(30) == '1')
                        {
                            securityImage.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                            securityImage.setBackgroundResource(R.drawable.rounded_corner_button_green);
                            securityModeReadStatus = true;
                        }

                        if(scenarioString.charAt(30) == '0')
                        {
                            securityImage.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                            securityImage.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                            securityModeReadStatus = false;
                        }
                    }
                    catch (Exception err)
                    {
                        Message.message(getApplicationContext(), "بروزرسانی صفحه بدرستی صورت نگرفت...");
                    }
                }
            }
        }
        catch(Exception err)
        {
            // Reached when an index lookup into the DataBase key arrays or a preference read
            // fails. The touch listeners below are still attached in that case.
            Message.message(getApplicationContext(), "اطلاعات بدرستی بارگزاری نگردید...");
        }

        // Returning true on ACTION_DOWN consumes the gesture. The move and up events that follow
        // reach this listener and return false, so only the press toggles.
        out1Image.setOnTouchListener((view, event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    player.start();

                    // The current flag decides the new state. For example, a flag of true sets it
                    // false, grays the image and writes '0' at index 0.
                    if(outPut1ReadStatus)
                    {
                        outPut1ReadStatus = false;
                        out1Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        out1Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(0, '0');
                    }
                    else
                    {
                        outPut1ReadStatus = true;
                        out1Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        out1Image.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(0, '1');
                    }
                }
                catch (Exception err)
                {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }
            else return false;
        });

        // Works the same way as the output 1 handler, using character 1 and outPut2ReadStatus.
        out2Image.setOnTouchListener((view, event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    player.start();

                    if(outPut2ReadStatus)
                    {
                        outPut2ReadStatus = false;
                        out2Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        out2Image.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                        scenarioString.setCharAt(1, '0');
                    }
                    else
                    {
                        outPut2ReadStatus = true;
                        out2Image.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        out2Image.setBackgroundResource(R.drawable.rounded_corner_button_green);
                        scenarioString.setCharAt(1, '1');
                    }
                }
                catch (Exception err)
                {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }
            else return false;
        });

        // Toggles character 30 and securityModeReadStatus in the same way as the output handlers.
        securityImage.setOnTouchListener((view, event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    player.start();

                    if(securityModeReadStatus)
                    {
                        // Needs a buffer of at least 31 characters. A shorter one throws before
                        // the flag and image change, so they stay in step with the buffer.
                        scenarioString.setCharAt(30, '0');
                        securityModeReadStatus = false;
                        securityImage.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
                        securityImage.setBackgroundResource(R.drawable.rounded_corner_button_gray);
                    }
                    else
                    {
                        scenarioString.setCharAt(30, '1');
                        securityModeReadStatus = true;
                        securityImage.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                        securityImage.setBackgroundResource(R.drawable.rounded_corner_button_green);
                    }
                }
                catch (Exception err)
                {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }
            else return false;
        });

        // The save image turns green on each press, and nothing here turns it back.
        saveImage.setOnTouchListener((view, event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    player.start();
                    saveImage.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
                    saveImage.setBackgroundResource(R.drawable.rounded_corner_button_green);

                    // Character 3 is set to '#' on every save, so each stored string carries it
                    // there. A buffer shorter than four characters throws at this point, nothing
                    // is written, and the catch message appears.
                    scenarioString.setCharAt(3, '#');
                    int scenarioSquencer = -1;

                    // A null scenario name throws here, as a switch on a null String does, and the
                    // catch shows its message. An unknown name gives -1, which matches no case, so
                    // nothing is stored and no message appears.
                    switch(currActiveScenarioName)
                    {
                        case "ENTER_SCENARIO": scenarioSquencer = 0; break;
                        case "EXIT_SCENARIO": scenarioSquencer = 1; break;
                        case "DINNER_SCENARIO": scenarioSquencer = 4; break;
                        case "SLEEP_SCENARIO": scenarioSquencer = 2; break;
                        case "TRAVEL_SCENARIO": scenarioSquencer = 3; break;
                        case "NORMAL_SCENARIO": scenarioSquencer = 5; break;
                        case "PERSONAL1_SCENARIO": scenarioSquencer = 6; break;
                        case "PERSONAL2_SCENARIO": scenarioSquencer = 7; break;
                        case "PERSONAL3_SCENARIO": scenarioSquencer = 8; break;
                    }

                    switch(scenarioSquencer)
                    {
                        case 0:
                            // Writes under the same key onCreate read from. Reopening this screen
                            // for the same device and scenario therefore shows the saved toggles.
                            editor.putString(DataBase.enterScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی ورود ذخیره گردید...");
                            break;
                        case 1:
                            editor.putString(DataBase.exitScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خروج ذخیره گردید...");
                            break;
                        case 4:
                            editor.putString(DataBase.dinnerScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شام ذخیره گردید...");
                            break;
                        case 2:
                            editor.putString(DataBase.sleepScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی خواب ذخیره گردید...");
                            break;
                        case 3:
                            editor.putString(DataBase.travelScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی مسافرت ذخیره گردید...");
                            break;
                        case 5:
                            editor.putString(DataBase.normalScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی عادی ذخیره گردید...");
                            break;
                        case 6:
                            editor.putString(DataBase.personal1ScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی اول ذخیره گردید...");
                            break;
                        case 7:
                            editor.putString(DataBase.personal2ScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی دوم ذخیره گردید...");
                            break;
                        case 8:
                            editor.putString(DataBase.personal3ScenarioStringKey[currActiveDevice], scenarioString.toString());
                            editor.apply();
                            Message.message(getApplicationContext(), "گزینه های انتخاب شده برای سناریوی شخصی سوم ذخیره گردید...");
                            break;
                    }
                }
                catch (Exception err)
                {
                    Message.message(getApplicationContext(), "لطفا از قسمت تنظیمات یک دستگاه انتخاب نمایید...");
                }

                return true;
            }
            else return false;
        });

        returnImage.setOnTouchListener((view, event) ->
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                try
                {
                    if (player != null) player.start();
                    // The button turns red before leaving, but the activity finishes right after.
                    returnImage.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorRed));
                    returnImage.setBackgroundResource(R.drawable.rounded_corner_button_red);
                    // CLEAR_TOP returns to ScenarioSelect, and this activity is finished.
                    startActivity(new Intent(ScenarioSelect2Channel.this, ScenarioSelect.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                catch (Exception err) {}

                return true;
            }
            else return false;
        });
    }

    @Override
    protected void onDestroy()
    {
        // Releases the click sound. The lambdas hold the same object, but no further touches
        // arrive once the activity is destroyed.
        if(clickPlayer != null) clickPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {super.onStop();}

    @Override
    protected void onPause() {super.onPause();}

    /**
     * Uses the same navigation as the return image, without the sound or color change. In both
     * cases, toggles changed since the last save exist only in scenarioString and are dropped.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Intent intent = new Intent(this, ScenarioSelect.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
