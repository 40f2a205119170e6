/*
 * Opens the device contacts screen from hardware settings for an 8-channel device with asking
 * disabled, fills contact fields and presses send. Valid numbers go out as one SMS to BOARD after
 * a confirmation, while a single malformed number blocks the whole send with a toast. Device setup
 * and SMS capture come from SmsTests, clicking and dialogs from Tap.
 */
package com.example.mehradsmarthome;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.example.mehradsmarthome.SmsTests.BOARD;
import static com.example.mehradsmarthome.Tap.answer;
import static com.example.mehradsmarthome.Tap.click;
import static com.example.mehradsmarthome.SmsTests.device;
import static com.example.mehradsmarthome.Tap.next;
import static com.example.mehradsmarthome.SmsTests.sent;
import static com.example.mehradsmarthome.SmsTests.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Hardware settings' device contacts list row: the screen sends the board the numbers it accepts. */
@RunWith(RobolectricTestRunner.class)
public class SetDevContactListTest {

    @Test
    public void sendsTheEnteredNumbersAndNothingForAWrongOne() {
        device("8", "DISABLED");
        HardwareSettings settings = Robolectric.buildActivity(HardwareSettings.class).setup().get();
        click(settings, R.id.HardwareSettingsDeviceContactsListLayout);
        SetDevContactList contacts = next(settings, SetDevContactList.class);

        ((TextView) contacts.findViewById(R.id.SetDevContactList1TxtET)).setText("09121111111");
        ((TextView) contacts.findViewById(R.id.SetDevContactList3TxtET)).setText("09352222222");
        touch(contacts, R.id.SetDevContactListSendSmsB);
        answer(BUTTON_POSITIVE);
        // Field 2 is empty and is skipped. Fields 1 and 3 appear in field order, each after a
        // star, inside the *P1234*SCL … # frame.
        assertEquals(BOARD + " *P1234*SCL*09121111111*09352222222#", sent());

        ((TextView) contacts.findViewById(R.id.SetDevContactList2TxtET)).setText("0912111");
        touch(contacts, R.id.SetDevContactListSendSmsB);
        assertEquals("شماره تلفن مخاطبین دستگاه را صحیح وارد نمایید...", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the first send's confirmation, already answered. The refused
        // press therefore opened no new one.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(sent());
    }
}
