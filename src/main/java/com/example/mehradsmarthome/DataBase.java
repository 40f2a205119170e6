/*
 * Holds the SharedPreferences file name, fixed limits and the key names under which each of up to
 * five devices stores its settings, outputs, IoT data and scenarios. The key arrays are static and
 * start with null entries; initializeDB fills them, so it must run before any key is read. Callers
 * pick the key for a device slot by index, as ChangeDevicePassWord does with
 * simcardNumberKey[currActiveDevice] after assigning sharedPrefs itself.
 */
package com.example.mehradsmarthome;

import android.content.SharedPreferences;

public class DataBase {

    static final String preferences = "preferences";
    /**
     * Set by the caller from the preferences file named above; nothing in this class assigns it.
     */
    SharedPreferences sharedPrefs;
    ////////////Current dev and operation settings
    static final String currActDevKey = "currActDevKey";
    static final String isFirstTimeLoadAppKey = "isFirstTimeLoadAppKey";
    static final String currEditDevKey = "currEditDevKey";
    // The fixed part of the board's IP address (e.g. "127.0.0."); where it is not set, each page keeps its own.
    static final String boardIpPrefixKey = "boardIpPrefixKey";
    static final int currDevConfigEditing = 100;
    /**
     * The arrays below are sized from these values when the class loads, so changing them later
     * does not resize the arrays.
     */
    static int maxNumberOfDevices = 5;
    static int maxOutStrLen = 20;
    static int maxOutputs = 36;
    /**
     * Sentinel meaning no device is selected; 100 lies outside slots 0 to maxNumberOfDevices - 1.
     */
    static int noDevDefined = 100;
    /**
     * Used by getCipherString: a nonzero digit sum s becomes (s + 33) / 9 with integer division,
     * e.g. 35 gives 7.
     */
    static int systemCipherAddedNumber = 33;
    static int systemCipherDividedNumber = 9;
    //////////essential data details ///////////
    static final String[] deviceNameKey = new String[maxNumberOfDevices];
    static final String[] deviceNameText = new String[maxNumberOfDevices];
    static  final String[] deviceNumberOfChannelKey = new String[maxNumberOfDevices];
    static  final String[] wifiSidKey = new String[maxNumberOfDevices];
    static  final String[] wifiPassKey = new String[maxNumberOfDevices];
    static  final String[] deviceSerialKey = new String[maxNumberOfDevices];
    static  final String[] simcardNumberKey = new String[maxNumberOfDevices];
    static  final String[] simcardPasswordKey = new String[maxNumberOfDevices];
    static  final String[] simcardOperatorKey = new String[maxNumberOfDevices];
    static final String[][] outTextKey = new String[maxNumberOfDevices][maxOutputs];
    ///////Additional detailes///////
    static final String[] askQuesToSendDataKey = new String[maxNumberOfDevices];
    static final String[] isDeviceDefinedKey = new String[maxNumberOfDevices];
    /**
     * Like outTextKey, this holds one preference key name per device and output, not the stored
     * values.
     */
    static final String[][] wifiRemOpMode = new String[maxNumberOfDevices][maxOutputs];
    /////////IOT issues///////////////
    static final String[] homeRouterSSID = new String[maxNumberOfDevices];
    static final String[] homeRouterPassword = new String[maxNumberOfDevices];
    static final String [] iotWriteAPIKey = new String[maxNumberOfDevices];
    static final String [] iotReadAPIKey = new String[maxNumberOfDevices];
    static final String [] iotChannelID = new String[maxNumberOfDevices];
    static final String [] iotFieldNumber = new String[maxNumberOfDevices];
    static final String[] smsReceivedString = new String[maxNumberOfDevices];
    /////////Scenario Details///////////////
    static final String[] enterScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] exitScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] sleepScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] travelScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] dinnerScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] normalScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] personal1ScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] personal2ScenarioStringKey = new String[maxNumberOfDevices];
    static final String[] personal3ScenarioStringKey = new String[maxNumberOfDevices];
    /**
     * Stays null until initializeDB sets it to NONE_SCENARIO.
     */
    static String currentActiveScenarioNameKey = null;
    
    /**
     * Each per-device key is its base name followed by the slot index, e.g. simcardPasswordKey[2]
     * is "simcardPasswordKey2"; output keys use bracketed indices such as "outTextKey[1][35]".
     * Calling it again writes the same strings.
     */
    void initializeDB()
    {
        // deviceNameText holds fixed display names, not preference keys; the direct assignments to
        // indices 0 to 4 require maxNumberOfDevices to be at least 5.
        deviceNameText[0] = "دستگاه اول";
        deviceNameText[1] = "دستگاه دوم";
        deviceNameText[2] = "دستگاه سوم";
        deviceNameText[3] = "دستگاه چهارم";
        deviceNameText[4] = "دستگاه پنجم";
        currentActiveScenarioNameKey = "NONE_SCENARIO";

        for(int i = 0; i < maxNumberOfDevices; i++) {
            deviceNameKey[i] = "deviceNameKey" + i;
            deviceNumberOfChannelKey[i] = "deviceNumberOfChannelKey" + i;
            wifiSidKey[i] = "wifiSidKey" + i;
            wifiPassKey[i] = "wifiPassKey" + i;
            deviceSerialKey[i] = "deviceSerialKey" + i;
            simcardNumberKey[i] = "simcardNumberKey" + i;
            simcardPasswordKey[i] = "simcardPasswordKey" + i;
            simcardOperatorKey[i] = "simcardOperatorKey" + i;
            isDeviceDefinedKey[i] = "isDeviceDefinedKey" + i;
            askQuesToSendDataKey[i] = "askQuesToSendDataKey" + i;
            for (int j = 0; j < maxOutputs; j++) {
                outTextKey[i][j] = "outTextKey" + "[" + i + "]" + "[" + j + "]";
                wifiRemOpMode[i][j] = "wifiRemOpMode" + "[" + i + "]" + "[" + j + "]";
            }
            homeRouterSSID[i] = "homeRouterSSID" + i;
            homeRouterPassword[i] = "homeRouterPassword" + i;
            iotWriteAPIKey[i] = "iotWriteAPIKey" + i;
            iotReadAPIKey[i] = "iotReadAPIKey" + i;
            iotChannelID[i] = "iotChannelID" + i;
            iotFieldNumber[i] = "iotFieldNumber" + i;
            // This key ends in "Key" although the array name does not.
            smsReceivedString[i] = "smsReceivedStringKey" + i;
/////////Scenario Details///////////////
            enterScenarioStringKey[i] = "enterScenarioStringKey" + i;
            exitScenarioStringKey[i] = "exitScenarioStringKey" + i;
            sleepScenarioStringKey[i] = "sleepScenarioStringKey" + i;
            travelScenarioStringKey[i] = "travelScenarioStringKey" + i;
            dinnerScenarioStringKey[i] = "dinnerScenarioStringKey" + i;
            normalScenarioStringKey[i] = "normalScenarioStringKey" + i;
            personal1ScenarioStringKey[i] = "personal1ScenarioStringKey" + i;
            personal2ScenarioStringKey[i] = "personal2ScenarioStringKey" + i;
            personal3ScenarioStringKey[i] = "personal3ScenarioStringKey" + i;
        }
    }
}
