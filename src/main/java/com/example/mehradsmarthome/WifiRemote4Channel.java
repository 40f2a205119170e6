/*
 * Drives a four-output relay board over Wi-Fi. onCreate loads the active device's saved network
 * name, password, serial, labels and per-output modes from shared preferences, turns the serial
 * into an address and port, registers the board's network and starts a timer that watches the
 * phone's Wi-Fi; once Wi-Fi is on, the timer stops itself and sends the status request *@#.
 * Touches on the output buttons set CommandString and currCmdOperateMode, then start a connection
 * task, once per press in latch mode or repeatedly through sendMomentData while held in moment
 * mode. Each task's reply lands in responseBufferRead, which executeCurrentConnectionStatus turns
 * into output flags and button colours.
 */
package com.example.mehradsmarthome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class WifiRemote4Channel extends AppCompatActivity {

	/**
	 * newDB must stay declared before the fields below, since field initializers run in textual
	 * order and both currActiveDevice and the size of wifiRemoteOperateMode read it.
	 */
	DataBase newDB = new DataBase();
	ShowAlert showAlert = new ShowAlert();

	/**
	 * Index used with every per-device key array of newDB; it stays at newDB.noDevDefined when no
	 * device was saved, which skips the whole per-device setup in onCreate.
	 */
	int currActiveDevice = newDB.noDevDefined;
	WifiManager wifiManager;
	String currEditDeviceWifiSid = null;
	String currEditDeviceWifiPass = null;
	String currEditDeviceSerNum = null;
	/**
	 * Compared against "DISABLED" on each latch or all-off press: that value sends straight away,
	 * and any other value, including this empty default, asks through a dialog first.
	 */
	String askQuestionToSendData = "";
	/**
	 * One mode per output, indexed 0 to 3 by the four button listeners; only "WIFI_LATCH_MODE" and
	 * "WIFI_MOMENT_MODE" make a button act, and any other value lets its listener return false.
	 */
	String[] wifiRemoteOperateMode = new String[newDB.maxOutputs];
	/**
	 * Mode of the command being sent; connection reads it in the background to decide whether to
	 * wait for a reply, and executeCurrentConnectionStatus only updates the screen when it is the
	 * latch mode.
	 */
	String currCmdOperateMode = "WIFI_LATCH_MODE";
	MediaPlayer buttonPressSound = null;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_remote4_channel);
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/BYekan.ttf");
		// One player is reused for every button press and released in onDestroy.
		buttonPressSound = MediaPlayer.create(
				getApplicationContext(), R.raw.buttonmedia);

		final Switch WifiRem4ChRelEnbSW = (Switch) findViewById(R.id.WifiRem4ChRelEnbSW);
		WifiRem4ChRelEnbSW.setTypeface(tf);

		final TextView WifiRem4ChRelServerET = (TextView) findViewById(R.id.WifiRem4ChRelServerET);
		WifiRem4ChRelServerET.setTypeface(tf);

		final RadioButton WifiRem4ChSyncRB = (RadioButton) findViewById(R.id.WifiRem4ChSyncRB);

		final ImageView WifiRem4ChRel1IV = (ImageView) findViewById(R.id.WifiRem4ChRel1IV);
		final TextView WifiRem4ChRel1TV = (TextView) findViewById(R.id.WifiRem4ChRel1TV);
		WifiRem4ChRel1TV.setTypeface(tf);
		final ImageView WifiRem4ChRel2IV = (ImageView) findViewById(R.id.WifiRem4ChRel2IV);
		final TextView WifiRem4ChRel2TV = (TextView) findViewById(R.id.WifiRem4ChRel2TV);
		WifiRem4ChRel2TV.setTypeface(tf);
		final ImageView WifiRem4ChRel3IV = (ImageView) findViewById(R.id.WifiRem4ChRel3IV);
		final TextView WifiRem4ChRel3TV = (TextView) findViewById(R.id.WifiRem4ChRel3TV);
		WifiRem4ChRel3TV.setTypeface(tf);
		final ImageView WifiRem4ChRel4IV = (ImageView) findViewById(R.id.WifiRem4ChRel4IV);
		final TextView WifiRem4ChRel4TV = (TextView) findViewById(R.id.WifiRem4ChRel4TV);
		WifiRem4ChRel4TV.setTypeface(tf);
		final ImageView WifiRem4ChRelAllOffIV = (ImageView) findViewById(R.id.WifiRem4ChRelAllOffIV);
		final TextView WifiRem4ChRelAllOffTV = (TextView) findViewById(R.id.WifiRem4ChRelAllOffTV);
		WifiRem4ChRelAllOffTV.setTypeface(tf);

		// Every later read goes through newDB.sharedPrefs, so this assignment must come before the
		// try block below.
		newDB.sharedPrefs = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);

		try {

			if (newDB.sharedPrefs.contains("currActDevKey")) {
				currActiveDevice = newDB.sharedPrefs.getInt("currActDevKey",
						newDB.noDevDefined);
			}
			// With no active device saved, none of the per-device keys are read, the operate modes
			// stay empty, which no listener acts on, and the timer never starts.
			Arrays.fill(wifiRemoteOperateMode, "");
			if (currActiveDevice != newDB.noDevDefined) {

				// A missing key leaves the field null; for the name or password this makes
				// defineDeviceWiFiConfiguration fail and show its error message, though the timer
				// is still started afterwards.
				if (newDB.sharedPrefs.contains(newDB.wifiSidKey[currActiveDevice])) {
					currEditDeviceWifiSid = newDB.sharedPrefs.getString(newDB.wifiSidKey[currActiveDevice],null);
				}
				if (newDB.sharedPrefs.contains(newDB.wifiPassKey[currActiveDevice])) {
					currEditDeviceWifiPass = newDB.sharedPrefs.getString(newDB.wifiPassKey[currActiveDevice],null);
				}
				if (newDB.sharedPrefs.contains(newDB.deviceSerialKey[currActiveDevice])) {
					currEditDeviceSerNum = newDB.sharedPrefs.getString(newDB.deviceSerialKey[currActiveDevice],null);
				}

				// Walks all newDB.maxOutputs entries, but the four button listeners only read
				// indexes 0 to 3.
				for(int outCounter = 0;outCounter<newDB.maxOutputs;outCounter++) {
					if (newDB.sharedPrefs.contains(newDB.wifiRemOpMode[currActiveDevice][outCounter])) {
						wifiRemoteOperateMode[outCounter] = newDB.sharedPrefs.getString(newDB.wifiRemOpMode[currActiveDevice][outCounter], null);
						if(wifiRemoteOperateMode[outCounter].contains("WIFI_MOMENT_MODE")){
							receiverHaveMomentMode = true;
						}
					}
				}

				try {
					// The serial must be 10 characters with 'M' at index 0 and 'K' at index 4. For
					// example, "M123K45678" gives the address suffix "123" and port 45678. A null
					// or shorter serial throws here and shows a message; the address stays empty
					// and the port 0.
					if ((currEditDeviceSerNum.charAt(0) == 'M')
							&& (currEditDeviceSerNum.charAt(4) == 'K')
							&& (currEditDeviceSerNum.length() == 10)) {
						// Because the check fixes 'M' at index 0 and 'K' at index 4, these take
						// characters 1 to 3 as the address suffix and 5 to 9 as the port; a port
						// part that is not all digits makes parseInt throw into the catch below.
						String lastTwoDigitIP = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('M')+1 ,currEditDeviceSerNum.indexOf('K'));
						String portNumber = currEditDeviceSerNum.substring(currEditDeviceSerNum.indexOf('K')+1);
						// The prefix saved under DataBase.boardIpPrefixKey, or the default given
						// here when none is saved, is joined directly to the three suffix
						// characters, so a saved prefix must end with its dot.
						currentDeviceIP = newDB.sharedPrefs.getString(DataBase.boardIpPrefixKey, "203.0.113.") + lastTwoDigitIP;
						currentDevicePort = Integer.parseInt(portNumber);
					} else {
						Message.message(getApplicationContext(),"اطلاعات بدرستی بارگیری نگردید...");
					}
				} catch (Exception getDeviceIPError) {
					Message.message(getApplicationContext(),"اطلاعات بدرستی بارگیری نگردید...");
				}

				// Each label is replaced only when a text is saved for that output; otherwise the
				// layout's own text stays.
				if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][0])) {
					WifiRem4ChRel1TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][0],null));
				}
				if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][1])) {
					WifiRem4ChRel2TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][1],null));
				}
				if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][2])) {
					WifiRem4ChRel3TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][2],null));
				}
				if (newDB.sharedPrefs.contains(newDB.outTextKey[currActiveDevice][3])) {
					WifiRem4ChRel4TV.setText(newDB.sharedPrefs.getString(newDB.outTextKey[currActiveDevice][3],null));
				}
				if (newDB.sharedPrefs.contains(newDB.askQuesToSendDataKey[currActiveDevice])) {
					askQuestionToSendData = newDB.sharedPrefs.getString(newDB.askQuesToSendDataKey[currActiveDevice],null);
				}

				// If Wi-Fi is on it is switched off and the UI thread then sleeps 500 ms through
				// the wait method below; when the switch-off takes effect, the timer's first tick
				// finds Wi-Fi off and asks the user to turn it on again.
				wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				try {
					if (wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(false);
						wait(500);
					}
				} catch (Exception wifiEnabledError) {
					wifiEnabledError.printStackTrace();
				}

				defineDeviceWiFiConfiguration();

				// CountDownTimer delivers its first tick as soon as it starts, so the Wi-Fi check
				// runs at once and then every 5000 ms.
				turnOnWiFiMessageTimer.start();
			}

		} catch (Exception e) {
			Message.message(getApplicationContext(),"اطلاعات بدرستی بارگیری نگردید...");
		}

		// Only the timer ever turns this switch off: an uncheck by the user is undone at once, and
		// a check shows a reminder, sleeps 500 ms and opens the system Wi-Fi picker.
		WifiRem4ChRelEnbSW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (WifiRem4ChRelEnbSW.isChecked()) {
					try {
						Message.message(getApplicationContext(),"از متصل بودن وای فای به "+currEditDeviceWifiSid+" مطمئن شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
						WifiRemote4Channel.this.wait(500);
						startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
					}
					catch (Exception SettingsClickErrorInOutput1A) {
						Message.message(getApplicationContext(),"فعال سازی با مشکل مواجه شد...");
					}
				}
				else {
					WifiRem4ChRelEnbSW.setChecked(true);
				}
			}
		});

		// The four output listeners share one pattern with their own index and letter: output 1
		// uses a, output 2 b, output 3 c and output 4 d.
		WifiRem4ChRel1IV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Set on every event, including the release, so a connection task sees the mode of
				// whichever button was touched last.
				currCmdOperateMode = wifiRemoteOperateMode[0];
				if(wifiRemoteOperateMode[0].equals("WIFI_LATCH_MODE")) {
					// Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
					// listener; in latch mode the later up event falls through to return false.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							WifiRem4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							// Example: if the last status reply had bit 0x01 of byte 1 set,
							// outPut1ReadStatus is true and lowercase *a# is sent; otherwise
							// uppercase *A# is sent.
							if (askQuestionToSendData.equals("DISABLED")) {
								if (outPut1ReadStatus) {
									CommandString = "*a#";
									new connection().execute();
								} else {
									CommandString = "*A#";
									new connection().execute();
								}
							}
							else {
								// In the dialog the positive button sends uppercase *A# and the
								// negative one lowercase *a#; the button turns gray whatever is
								// chosen, whereas on the direct path it stays green until a reply
								// starting with '$' resets all buttons.
								showAlert.ShowDialog(WifiRemote4Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", " غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											CommandString = "*A#";
											new connection().execute();
										} else if (which == DialogInterface.BUTTON_NEGATIVE) {
											CommandString = "*a#";
											new connection().execute();
											dialog.cancel();
										} else {
											dialog.cancel();
										}
										WifiRem4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
									}
								});
							}
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
				}
				else if(wifiRemoteOperateMode[0].equals("WIFI_MOMENT_MODE")) {
					// Moment mode sends only the uppercase command, repeated while the button is
					// held; the release sends no command of its own.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							CommandString = "*A#";
							// A new handler on the UI thread for each press; sendMomentData
							// reposts through whatever handler this field holds, so the field has
							// to point at this one until the release.
							sendMomentDataHandler = new Handler();
							// The first send follows 5 ms later and sendMomentData then repeats
							// every 25 ms.
							sendMomentDataHandler.postDelayed(sendMomentData,5);
							WifiRem4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							WifiRem4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						try {
							// The callbacks are removed before the field is nulled, so this
							// handler runs no more sends.
							sendMomentDataHandler.removeCallbacks(sendMomentData);
							sendMomentDataHandler = null;
							WifiRem4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
							WifiRem4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
				}
				return false;
			}
		});
		WifiRem4ChRel2IV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				currCmdOperateMode = wifiRemoteOperateMode[1];
				if (wifiRemoteOperateMode[1].equals("WIFI_LATCH_MODE")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							WifiRem4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							if (askQuestionToSendData.equals("DISABLED")) {
								if (outPut2ReadStatus) {
									CommandString = "*b#";
									new connection().execute();
								} else {
									CommandString = "*B#";
									new connection().execute();
								}
							} else {
								showAlert.ShowDialog(WifiRemote4Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											CommandString = "*B#";
											new connection().execute();
										} else if (which == DialogInterface.BUTTON_NEGATIVE) {
											CommandString = "*b#";
											new connection().execute();
											dialog.cancel();
										} else {
											dialog.cancel();
										}
										WifiRem4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
									}
								});
							}
						} catch (Exception ej) {
						}
						return true;
					}
				}
				else if (wifiRemoteOperateMode[1].equals("WIFI_MOMENT_MODE")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							CommandString = "*B#";
							sendMomentDataHandler = new Handler();
							sendMomentDataHandler.postDelayed(sendMomentData,5);
							WifiRem4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							WifiRem4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						try {
							sendMomentDataHandler.removeCallbacks(sendMomentData);
							sendMomentDataHandler = null;
							WifiRem4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
							WifiRem4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
				}
				return false;
			}
		});
		WifiRem4ChRel3IV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				currCmdOperateMode = wifiRemoteOperateMode[2];
				if (wifiRemoteOperateMode[2].equals("WIFI_LATCH_MODE")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							WifiRem4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							if (askQuestionToSendData.equals("DISABLED")) {
								if (outPut3ReadStatus) {
									CommandString = "*c#";
									new connection().execute();
								} else {
									CommandString = "*C#";
									new connection().execute();
								}
							} else {
								showAlert.ShowDialog(WifiRemote4Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											CommandString = "*C#";
											new connection().execute();
										} else if (which == DialogInterface.BUTTON_NEGATIVE) {
											CommandString = "*c#";
											new connection().execute();
											dialog.cancel();
										} else {
											dialog.cancel();
										}
										WifiRem4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
									}
								});
							}
						} catch (Exception ej) {
						}
						return true;
					}
				}
				else if (wifiRemoteOperateMode[2].equals("WIFI_MOMENT_MODE")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							CommandString = "*C#";
							sendMomentDataHandler = new Handler();
							sendMomentDataHandler.postDelayed(sendMomentData,5);
							WifiRem4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							WifiRem4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						try {
							sendMomentDataHandler.removeCallbacks(sendMomentData);
							sendMomentDataHandler = null;
							WifiRem4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
							WifiRem4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
				}
				return false;
			}
		});
		WifiRem4ChRel4IV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				currCmdOperateMode = wifiRemoteOperateMode[3];
				if (wifiRemoteOperateMode[3].equals("WIFI_LATCH_MODE")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							WifiRem4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							if (askQuestionToSendData.equals("DISABLED")) {
								if (outPut4ReadStatus) {
									CommandString = "*d#";
									new connection().execute();
								} else {
									CommandString = "*D#";
									new connection().execute();
								}
							} else {
								showAlert.ShowDialog(WifiRemote4Channel.this, "دستور ارسال را تعئین کنید؟", "فعال سازی خروجی", "غیر فعال سازی خروجی", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											CommandString = "*D#";
											new connection().execute();
										} else if (which == DialogInterface.BUTTON_NEGATIVE) {
											CommandString = "*d#";
											new connection().execute();
											dialog.cancel();
										} else {
											dialog.cancel();
										}
										WifiRem4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
									}
								});
							}
						} catch (Exception ej) {
						}
						return true;
					}
				}
				else if (wifiRemoteOperateMode[3].equals("WIFI_MOMENT_MODE")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							checkWiFiOnOffStatus(getApplicationContext());
							buttonPressSound.start();
							CommandString = "*D#";
							sendMomentDataHandler = new Handler();
							sendMomentDataHandler.postDelayed(sendMomentData,5);
							WifiRem4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_green);
							WifiRem4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						try {
							sendMomentDataHandler.removeCallbacks(sendMomentData);
							sendMomentDataHandler = null;
							WifiRem4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
							WifiRem4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
						} catch (Exception ej) {
							Message.message(getApplicationContext(), ej.toString());
						}
						return true;
					}
				}
				return false;
			}
		});
		WifiRem4ChRelAllOffIV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// All-off reacts to ACTION_DOWN whatever the output modes are.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The reply to all-off is always read.
					currCmdOperateMode = "WIFI_LATCH_MODE";
					try {
						checkWiFiOnOffStatus(getApplicationContext());
						buttonPressSound.start();
						WifiRem4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_green);
						if (askQuestionToSendData.equals("DISABLED")) {
							// Both branches send *Z#, so outPutAllOff does not change the command.
							// In the dialog below, only the positive button sends *Z#.
							if (outPutAllOff) {
								CommandString = "*Z#";
								new connection().execute();
							} else {
								CommandString = "*Z#";
								new connection().execute();
							}
						} else {
							// Here only the positive button sends; the negative button and any
							// other choice just close the dialog, and the button turns gray in
							// every case.
							showAlert.ShowDialog(WifiRemote4Channel.this, "آیا دستور غیر فعال سازی تمامی خروجی ها ارسال گردد؟", "بله", "خیر", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										CommandString = "*Z#";
										new connection().execute();
									} else if (which == DialogInterface.BUTTON_NEGATIVE) {
										dialog.cancel();
									} else {
										dialog.cancel();
									}
									WifiRem4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
								}
							});
						}
					} catch (Exception ej) {
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Set once in onCreate from the serial; every connection task reads the address and port when
	 * it runs.
	 */
	String currentDeviceIP = "";
	int currentDevicePort = 0;
	/**
	 * Shared command slot: a connection copies it when constructed, so it must be assigned before
	 * new connection() is called.
	 */
	String CommandString = "";
	/**
	 * Holds at most 100 bytes of a reply, so longer replies are cut; it is written only in
	 * onPostExecute, on the UI thread.
	 */
	byte[] responseBufferRead = new byte[100];
	String deviceResponseString = null;
	/**
	 * Set in onCreate when any saved output mode contains WIFI_MOMENT_MODE.
	 */
	boolean receiverHaveMomentMode = false;


	/**
	 * Holds a handler only between a moment press and its release; onDestroy clears any posts
	 * still queued on it.
	 */
	Handler sendMomentDataHandler = null;
	/**
	 * This sends the current CommandString once the previous send has finished, then schedules
	 * itself again every 25 ms for as long as a moment button is held. It reads
	 * sendMomentDataHandler when it runs, so the handler must not be cleared while a post is
	 * pending.
	 */
	Runnable sendMomentData = new Runnable() {
		// Shared by all four moment buttons, so at most one task started by this runnable is
		// unfinished at any time, and a hold on a second button waits for the first button's task
		// to end.
		connection lastMomentConnection = null;

		@Override
		public void run() {
			// A run still queued on the handler of an earlier press can come after the release
			// that cleared the field; it then sends nothing more.
			if (sendMomentDataHandler == null) return;
			// When an exchange lasts longer than 25 ms, most runs skip this branch, so the sends
			// follow one another back to back rather than at a fixed 25 ms rate.
			if (lastMomentConnection == null || lastMomentConnection.getStatus() == AsyncTask.Status.FINISHED) {
				lastMomentConnection = new connection();
				lastMomentConnection.execute();
			}
			sendMomentDataHandler.postDelayed(this, 25);
		}
	};

	/**
	 * Makes one exchange per execution: connect, send the command captured at construction,
	 * optionally read the whole reply, close, then report on the UI thread.
	 */
	class connection extends AsyncTask<Void, Void, Void> {
		// The command is taken when the task is created, and the task gathers its own reply.
		String commandToSend = CommandString;
		byte[] replyBytes = new byte[0];
		String connectionError = null;

		@Override
		protected Void doInBackground(Void... params) {

			Socket client = null;
			try {
				client = new Socket();
				// A board that neither takes the connection nor ends its reply within one status
				// tick fails the exchange, and the tasks queued behind it run.
				client.connect(new InetSocketAddress(currentDeviceIP, currentDevicePort), turnOnWiFiMessageTimerValue);
				client.setSoTimeout(turnOnWiFiMessageTimerValue);
				// prepare message to send.

				PrintWriter out = new PrintWriter(new BufferedWriter(
						new OutputStreamWriter(client.getOutputStream())), true);
				// println adds the line separator, so a command such as *A# goes out followed by a
				// newline; the writer is flushed at once.
				out.println(commandToSend);
				out.flush();
				// read the device response unless in moment mode.
				ByteArrayOutputStream bAos = new ByteArrayOutputStream(20);
				// currCmdOperateMode is read when the task runs, not when it is created, so a
				// touch on another button in between decides whether this reply is read.
				if(!currCmdOperateMode.equals("WIFI_MOMENT_MODE")) {
					InputStream inputStream = client.getInputStream();
					int bytesRead = -1;
					byte[] readChunk = new byte[100];
					// The loop ends only when the board closes the connection; if the board keeps
					// it open past the 5000 ms read timeout, that timeout is an IOException,
					// replyBytes stays empty and the exchange counts as failed even if bytes
					// arrived.
					while ((bytesRead = inputStream.read(readChunk,0,readChunk.length)) != -1) {
						bAos.write(readChunk, 0, bytesRead);
					}
					replyBytes = bAos.toByteArray();
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				connectionError = e.toString();
			} catch (IOException | IllegalArgumentException e) {
				e.printStackTrace();
				connectionError = e.toString();
			} finally {
				// The socket is closed on success and on every caught failure alike.
				if (client != null) {
					try {
						client.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (connectionError != null)
					Message.message(getApplicationContext(), "ارتباط با دستگاه برقرار نگردید...\r\n" + connectionError);
				// Zeroing first means that after a failed connect or an unread reply the buffer
				// holds no '$', so this reports CONNECTED_TO_WRONG_DEVICE. The buffer is filled
				// from this task's reply here, on the UI thread.
				Arrays.fill(responseBufferRead, (byte)0);
				System.arraycopy(replyBytes, 0, responseBufferRead, 0, Math.min(replyBytes.length, responseBufferRead.length));
				// It decodes all 100 bytes, trailing zeros included, with the platform default
				// charset.
				deviceResponseString = new String(responseBufferRead);
				// Looks for '$' and '#' anywhere in the 100 bytes; executeCurrentConnectionStatus
				// additionally needs '$' at index 0 before it reads any output bits.
				if(deviceResponseString.contains("$") && deviceResponseString.contains("#")){
					executeCurrentConnectionStatus("CONNECTED_TO_RECEIVER");
				}
				else {
					// CONNECTED_TO_WRONG_DEVICE produces no change inside
					// executeCurrentConnectionStatus.
					executeCurrentConnectionStatus("CONNECTED_TO_WRONG_DEVICE");
				}

			} catch (Exception error) {
				error.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}



	CountDownTimer turnOnWiFiMessageTimer = null;
	int turnOnWiFiMessageTimerValue = 5000;
	boolean syncedWithDevice = false;
	{
		// This instance initializer runs with the field initializers in textual order, after
		// turnOnWiFiMessageTimerValue became 5000, so ticks come every 5000 ms for at most 500000
		// ms, which is 100 ticks; placed above that field, the block would read 0.
		turnOnWiFiMessageTimer = new CountDownTimer(500000,turnOnWiFiMessageTimerValue) {
			@Override
			public void onTick(long l) {
				try {

					final TextView WifiRem4ChRelServerET = (TextView) findViewById(R.id.WifiRem4ChRelServerET);
					final Switch WifiRem4ChRelEnbSW = (Switch) findViewById(R.id.WifiRem4ChRelEnbSW);
					final RadioButton WifiRem4ChSyncRB = (RadioButton) findViewById(R.id.WifiRem4ChSyncRB);

					// Cleared on each tick so that the next successful status reply shows the
					// connected message again.
					syncedWithDevice = false;
					wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					// With Wi-Fi off the instructions are shown, both controls are unchecked and
					// the timer keeps ticking, repeating this every 5 s.
					if (!wifiManager.isWifiEnabled()) {
						WifiRem4ChRelServerET.setText("با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه "+currEditDeviceWifiSid+" متصل شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
						WifiRem4ChRelServerET.setTextColor(Color.WHITE);
						Message.message(getApplicationContext(),"با استفاده از کلید بالا وای فای را فعال نمائید...\r\nبه دستگاه "+currEditDeviceWifiSid+" متصل شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
						WifiRem4ChRelEnbSW.setChecked(false);
						WifiRem4ChSyncRB.setChecked(false);
					}
					else {
						WifiRem4ChRelServerET.setText("وای فای گوشی روشن می باشد...\r\nاز متصل بودن به "+currEditDeviceWifiSid+" مطمئن شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
						WifiRem4ChRelServerET.setTextColor(Color.WHITE);
						Message.message(getApplicationContext(), "وای فای گوشی روشن می باشد...\r\nاز متصل بودن به " + currEditDeviceWifiSid + " مطمئن شوید...\r\nاینترنت گوشی خود را غیر فعال نمائید...");
						WifiRem4ChRelEnbSW.setChecked(true);
						WifiRem4ChSyncRB.setChecked(false);
						// Cancelling here means one status request per run of the timer;
						// checkWiFiOnOffStatus starts the timer again when a later press finds
						// Wi-Fi off.
						cancel();
						try{
							// The status request is posted 2500 ms later, so the UI thread
							// stays free meanwhile.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// Set on the UI thread just before the task is created, so the
									// status reply is read and decoded.
									currCmdOperateMode = "WIFI_LATCH_MODE";
									CommandString = "*@#";
									new connection().execute();
								}
							}, 2500);
						}
						catch (Exception readReceiverError){
							readReceiverError.printStackTrace();
						}
					}
				}

				catch (Exception onTickError){
					onTickError.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
			}
		};
	}



	/**
	 * Called at the start of each button send; it only restarts the timer when Wi-Fi is off, and
	 * the caller sends its command either way.
	 */
	public void checkWiFiOnOffStatus(Context context){
		try {
			wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled()) {
				turnOnWiFiMessageTimer.start();
			}
		}
		catch (Exception checkWIFIStatusError){
			checkWIFIStatusError.printStackTrace();
		}
	}


	/**
	 * Builds a WPA/WPA2 personal profile for the board's network from the saved name and password;
	 * when addNetwork returns -1, an error is shown and saveConfiguration is skipped.
	 */
	public void defineDeviceWiFiConfiguration() {

		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/BYekan.ttf");

		final TextView WifiRem4ChRelServerET = (TextView) findViewById(R.id.WifiRem4ChRelServerET);
		WifiRem4ChRelServerET.setTypeface(tf);
		try {

			wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiConfiguration conf = new WifiConfiguration();
			// WifiConfiguration expects text values in double quotes, so a name Relay1 is stored
			// as "Relay1" with the quotes; a null name or password throws here into the catch.
			conf.SSID = "\"".concat(currEditDeviceWifiSid).concat("\"");
			conf.preSharedKey = "\"".concat(currEditDeviceWifiPass).concat("\"");
			conf.status = WifiConfiguration.Status.DISABLED;
			conf.priority = 50;
			conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

			if (wifiManager.addNetwork(conf) == -1) {
				Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند...");
				return;
			}
			wifiManager.saveConfiguration();
			Message.message(getApplicationContext(), "دستگاه کنترلر هوشمند تعریف گردید....");
			WifiRem4ChRelServerET.setText("دستگاه کنترلر هوشمند تعریف گردید....");

		} catch (Exception wifiInitError) {
			Message.message(getApplicationContext(), "مشکل در تعریف دستگاه کنترلر هوشمند..." + wifiInitError.toString());
		}
	}

	/**
	 * Acts only on CONNECTED_TO_RECEIVER while the current mode is latch; the first such reply
	 * after syncedWithDevice was cleared shows the connected message and checks both controls.
	 */
	public void executeCurrentConnectionStatus(String connectionStatus){
		Typeface tf = Typeface.createFromAsset(this.getAssets(),"fonts/BYekan.ttf");

		final Switch WifiRem4ChRelEnbSW = (Switch) findViewById(R.id.WifiRem4ChRelEnbSW);
		WifiRem4ChRelEnbSW.setTypeface(tf);

		final TextView WifiRem4ChRelServerET = (TextView) findViewById(R.id.WifiRem4ChRelServerET);
		WifiRem4ChRelServerET.setTypeface(tf);

		final RadioButton WifiRem4ChSyncRB = (RadioButton) findViewById(R.id.WifiRem4ChSyncRB);

		final ImageView WifiRem4ChRel1IV = (ImageView) findViewById(R.id.WifiRem4ChRel1IV);
		final ImageView WifiRem4ChRel2IV = (ImageView) findViewById(R.id.WifiRem4ChRel2IV);
		final ImageView WifiRem4ChRel3IV = (ImageView) findViewById(R.id.WifiRem4ChRel3IV);
		final ImageView WifiRem4ChRel4IV = (ImageView) findViewById(R.id.WifiRem4ChRel4IV);
		final ImageView WifiRem4ChRelAllOffIV = (ImageView) findViewById(R.id.WifiRem4ChRelAllOffIV);

		try{
			if("CONNECTED_TO_RECEIVER".equals(connectionStatus)){
				if(currCmdOperateMode.equals("WIFI_LATCH_MODE")) {
					if(!syncedWithDevice) {
						Message.message(getApplicationContext(), "به دستگاه گیرنده متصل می باشد...");
						WifiRem4ChRelServerET.setText("به دستگاه گیرنده متصل می باشد...");
						WifiRem4ChRelServerET.setTextColor(Color.GREEN);
						WifiRem4ChRelEnbSW.setChecked(true);
						WifiRem4ChSyncRB.setChecked(true);
						syncedWithDevice = true;
					}
					// Byte 1 holds one bit per output, 0x01 for output 1 up to 0x08 for output 4.
					// Example: '$' followed by byte 0x05 colours outputs 1 and 3 green with their
					// flags true, and outputs 2 and 4 white with their flags false; these flags
					// choose the next latch command.
					if ((responseBufferRead[0] == '$')) {
						if ((responseBufferRead[1] & 0x01) != 0) {
							WifiRem4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
							outPut1ReadStatus = true;
						}
						if ((responseBufferRead[1] & 0x01) == 0) {
							WifiRem4ChRel1IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
							outPut1ReadStatus = false;
						}
						if ((responseBufferRead[1] & 0x02) != 0) {
							WifiRem4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
							outPut2ReadStatus = true;
						}
						if ((responseBufferRead[1] & 0x02) == 0) {
							WifiRem4ChRel2IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
							outPut2ReadStatus = false;
						}
						if ((responseBufferRead[1] & 0x04) != 0) {
							WifiRem4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
							outPut3ReadStatus = true;
						}
						if ((responseBufferRead[1] & 0x04) == 0) {
							WifiRem4ChRel3IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
							outPut3ReadStatus = false;
						}
						if ((responseBufferRead[1] & 0x08) != 0) {
							WifiRem4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorGreen));
							outPut4ReadStatus = true;
						}
						if ((responseBufferRead[1] & 0x08) == 0) {
							WifiRem4ChRel4IV.setColorFilter(getApplicationContext().getResources().getColor(R.color.colorWhite));
							outPut4ReadStatus = false;
						}
						// Any reply starting with '$' returns all five buttons to gray, including
						// the one just pressed.
						WifiRem4ChRel1IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
						WifiRem4ChRel2IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
						WifiRem4ChRel3IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
						WifiRem4ChRel4IV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
						WifiRem4ChRelAllOffIV.setBackgroundResource(R.drawable.rounded_corner_button_gray);
					}
				}
			}
		}
		catch (Exception outputStatusError){
			outputStatusError.printStackTrace();
		}
	}


	// All The Output's Read Status and Last Command Execute Status Flags
	boolean outPut1ReadStatus = false;
	boolean outPut2ReadStatus = false;
	boolean outPut3ReadStatus = false;
	boolean outPut4ReadStatus = false;
	boolean outPutAllOff = false;



	/**
	 * Because this takes an int, calls such as wait(500) pick this overload over
	 * Object.wait(long); they sleep the calling thread, the UI thread at both call sites, and need
	 * no monitor.
	 */
	public void wait(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected void onDestroy(){
		try{
			// The catch also covers a timer that onBackPressed has already set to null.
			turnOnWiFiMessageTimer.cancel();
			turnOnWiFiMessageTimer = null;
		}
		catch(Exception turnOffWiFiTimerError){
			turnOffWiFiTimerError.printStackTrace();
		}
		// Removing every post stops a moment repeat that is still running when the activity is
		// destroyed.
		if (sendMomentDataHandler != null) {
			sendMomentDataHandler.removeCallbacksAndMessages(null);
			sendMomentDataHandler = null;
		}
		if (buttonPressSound != null) {
			buttonPressSound.release();
			buttonPressSound = null;
		}
		super.onDestroy();
	}

	protected void onStop(){
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}


	/**
	 * Stops the timer, then opens OutputsControl with FLAG_ACTIVITY_CLEAR_TOP, which clears
	 * activities above it when it is already in the task, and finishes this activity.
	 */
	public void onBackPressed() {
		try {
			turnOnWiFiMessageTimer.cancel();
			turnOnWiFiMessageTimer = null;
		}
		catch (Exception turnOffWiFiTimerError){
			turnOffWiFiTimerError.printStackTrace();
		}
		super.onBackPressed();
		Intent intent = new Intent(this, OutputsControl.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
