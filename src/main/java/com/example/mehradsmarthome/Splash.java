/*
 * Launch screen that writes per-device default settings to the private "preferences" store on
 * first run, then opens MainActivity after three seconds. onCreate gives the SharedPreferences to
 * a DataBase instance and writes the defaults through its static key tables only while the
 * first-run flag reads "YES". It then starts a background timer thread. The other methods are
 * standalone helpers: a font-scale override, and recursive deletion of the cache directory or of
 * the app data directory except lib.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class Splash extends AppCompatActivity {



    /**
     * This instance holds the SharedPreferences used below; the key tables read while writing the
     * defaults are static fields of DataBase.
     */
    DataBase newDB = new DataBase();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BYekan.ttf");

        TextView introTV = findViewById(R.id.mehradControlIntroTV);
        introTV.setTypeface(tf);
        TextView siteTV = findViewById(R.id.mehradControlSiteTV);
        siteTV.setTypeface(tf);

        newDB.sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = newDB.sharedPrefs.edit();
        newDB.initializeDB();



        try
        {
            String isFirstTimeLoadAppST = "YES";
            // A missing flag counts as a first run, so a fresh install takes the branch that
            // writes the defaults.
            if (newDB.sharedPrefs.contains("isFirstTimeLoadAppKey"))
            {
                isFirstTimeLoadAppST = newDB.sharedPrefs.getString("isFirstTimeLoadAppKey", "YES");
            }
            if(isFirstTimeLoadAppST.equals("YES"))
            {
                Log.d("FIRST TIME LOADING:", "OK...");

                // Every device index i and output j gets an entry; each output label defaults to
                // its one-based number, so j = 0 gets "1" and j = 7 gets "8", all in
                // WIFI_LATCH_MODE.
                for(int i = 0; i < DataBase.maxNumberOfDevices; i++)
                {
                    for(int j = 0 ; j < DataBase.maxOutputs ; j++)
                    {
                        editor.putString(DataBase.outTextKey[i][j], String.valueOf(j+1));
                        editor.putString(DataBase.wifiRemOpMode[i][j], "WIFI_LATCH_MODE");
                    }

                    editor.putString(DataBase.askQuesToSendDataKey[i], "DISABLED");
                    // All nine scenario keys start with the same all-zero string.
                    editor.putString(DataBase.enterScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.exitScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.sleepScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.travelScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.dinnerScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.normalScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.personal1ScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.personal2ScenarioStringKey[i], "00000000000000000000000000000000000");
                    editor.putString(DataBase.personal3ScenarioStringKey[i], "00000000000000000000000000000000000");

                }
                // The flag is written in the same editor batch as the defaults, and apply() is
                // called once, so if an exception stops the loop first, nothing is saved and the
                // next launch writes the defaults again.
                editor.putString("isFirstTimeLoadAppKey", "NO");
                editor.apply();

            }
            else
            {
                Log.d("NOT FIRST TIME LOADING:", "OK...");
            }
        }
        catch (Exception e)
        {
            Log.d("ERROR:", "OK...");
        }

        // Show the splash for three seconds, then open the main screen
        Thread splashTimer=new Thread()
        {
            @Override
            public void run()
            {
                try
                {

                    // The wait runs off the UI thread, so the splash layout stays visible for the
                    // 3000 ms.
                    sleep(3*1000);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally
                {

                    // This is in finally, so MainActivity opens even if the sleep is interrupted;
                    // Splash itself is not finished here.
                    Intent j=new Intent(Splash.this,MainActivity.class);
                    startActivity(j);
                }
            }
        };
        splashTimer.start();
    }

    public void adjustFontScale(Configuration configuration, float scale)
    {
        configuration.fontScale = scale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Text scaling is the scale times the screen density; for example, scale 1.2 on a
        // 2.0-density screen gives a scaledDensity of 2.4, which updateConfiguration then applies
        // to the base context's resources.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

    }

    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
            Log.d("deleteCache", "OK...");
        } catch (Exception ignored) {}
    }

    /**
     * Depth-first delete that returns false at the first child that fails, leaving the remaining
     * entries in place; a directory is removed only after all its children, and null yields false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public void clearApplicationData()
    {
        File cache = getCacheDir();
        // The parent of the cache directory is the app's data directory; every entry in it except
        // lib is deleted.
        File appDir = new File(cache.getParent());
        if(appDir.exists()){
            String[] children = appDir.list();
            for(String s : children){
                if(!s.equals("lib")){
                    deleteFile(new File(appDir, s));
                    Log.d("clearApplicationData", "OK...");
                }
            }
        }
    }

    public static boolean deleteFile(File dir) {
        if (dir!= null && dir.isDirectory()) {
            String[] children = dir.list();
            boolean success = true;
            for (String child : children) {
                // The recursive call comes before &&, so every child is still attempted after an
                // earlier failure; the result is true only if all the deletions succeeded.
                success = deleteFile(new File(dir, child)) && success;
            }
            // Unlike deleteDir, this leaves the emptied directory itself in place, and it returns
            // true for null.
            return success;
        }
        else if(dir != null)
        {
            return dir.delete();
        }
        else
        {
            return true;
        }
    }



}
