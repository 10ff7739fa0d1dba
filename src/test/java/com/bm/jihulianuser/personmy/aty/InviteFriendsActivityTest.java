/*
 * Tests the invite screen opened from the My tab: the invitation code and text carry the user's
 * phone number, and choosing a share target in the share dialog reports the invitation sent and
 * closes the dialog.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 44: invite friends by sharing through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest extends AppTestBase {

	@Test
	public void sharingTheInvitationWithMyPhoneAsRefereeReportsItSent() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonferends));
		Activity invite = next(main);
		assertEquals("13800000000", ((TextView) invite.findViewById(R.id.tvInviteCode)).getText().toString());
		assertTrue(((TextView) invite.findViewById(R.id.tvInviteContent)).getText().toString().contains("13800000000"));
		click(invite.findViewById(R.id.btInviteShare));
		// The share dialog is the latest one shown; llPointsOne is the share target chosen.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.llPointsOne));
		assertTrue(waitFor(() -> "邀请已发出".equals(toast())));
		// The dialog closes once the share reports success.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
