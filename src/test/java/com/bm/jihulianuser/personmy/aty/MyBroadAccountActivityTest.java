/*
 * Tests the broadband-account list from the My tab: showing an account's password, changing it on
 * ResetPasswardActivity, refusing a blank one, and opening the renewal offers. Password changes
 * are checked by opening a fresh MyBroadAccountActivity, so the new value must come from the
 * back-end and not from the old screen.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.homepager.aty.RenewPrefereActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

/** Job 41: broadband accounts (show password, reset it, renew). */
@RunWith(RobolectricTestRunner.class)
public class MyBroadAccountActivityTest extends AppTestBase {

	@Test
	public void showsTheAccountItsPasswordAndResetsThePassword() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonkuandai));
		Activity accounts = next(main);
		View row = row((ListView) accounts.findViewById(R.id.lvMyBroadAccount), 0);
		assertEquals("cd10000001", ((TextView) row.findViewById(R.id.tvEvaluateGood)).getText().toString());
		click(row.findViewById(R.id.btmybroadThree));
		// The password dialog shows the seeded password 123456.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("123456"));
		ShadowDialog.getLatestDialog().dismiss();

		click(row.findViewById(R.id.btMybroadTwo));
		Activity reset = next(accounts);
		assertTrue(reset instanceof ResetPasswardActivity);
		((EditText) reset.findViewById(R.id.etResetPassward)).setText("654321");
		click(reset.findViewById(R.id.btResetSubmit));
		assertTrue(waitFor(reset::isFinishing));

		// A new instance reloads the accounts, so the dialog must now show 654321.
		Activity again = start(MyBroadAccountActivity.class, null);
		click(row((ListView) again.findViewById(R.id.lvMyBroadAccount), 0).findViewById(R.id.btmybroadThree));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("654321"));
	}

	@Test
	public void aBlankNewPasswordIsRefusedAndRenewOpensTheRenewalOffers() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonkuandai));
		Activity accounts = next(main);
		View row = row((ListView) accounts.findViewById(R.id.lvMyBroadAccount), 0);
		click(row.findViewById(R.id.btMybroadTwo));
		Activity reset = next(accounts);
		((EditText) reset.findViewById(R.id.etResetPassward)).setText("  ");
		click(reset.findViewById(R.id.btResetSubmit));
		assertEquals("请输入正确新密码", toast());
		assertFalse(reset.isFinishing());

		// The renew button on the same account row opens the renewal offers.
		click(row.findViewById(R.id.btmybroadOne));
		assertTrue(next(accounts) instanceof RenewPrefereActivity);
	}
}
