/*
 * Tests delivery-address management: the list screen, adding through the new-address screen and an
 * area picker, choosing the default, deleting, editing, and the back button when the list was
 * opened during checkout. Addresses come either from the UI (addThroughTheAreaPicker) or straight
 * from the back-end for user 1 (addAddress). In the second case the list is then started with
 * signIn and start. With poFrom "101" plus mContent_id, back leads to ConfirmOrderActivity for
 * that goods id.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.shopmall.activity.ConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 46: manage delivery addresses (list, default, delete, add, edit). */
@RunWith(RobolectricTestRunner.class)
public class SettingAddressActivityTest extends AppTestBase {

	@Test
	public void aNewAddressWithAPickedAreaIsSavedAndListedAsTheDefault() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonShezhi));
		Activity settings = next(main);
		click(settings.findViewById(R.id.ac_setting_rl_address));
		Activity list = next(settings);
		// ac_setting_address_tv becomes visible when the list is empty, as the last test also
		// checks; waiting for it ensures loading has finished before an address is added.
		assertTrue(waitFor(() -> list.findViewById(R.id.ac_setting_address_tv).getVisibility() == View.VISIBLE));
		click(list.findViewById(R.id.layTop_right_tv));
		// The only address becomes the default, and its row joins area and detail into one text.
		Activity again = addThroughTheAreaPicker(next(list));
		View row = row((ListView) again.findViewById(R.id.ac_setting_address_lv), 0);
		assertTrue(texts(row).contains("李四"));
		assertTrue(texts(row).contains("13911112222"));
		assertTrue(texts(row).contains("四川省成都市武侯区玉林南路8号"));
		assertTrue(((CheckBox) row.findViewById(R.id.item_setting_address_rb_checked)).isChecked());
	}

	@Test
	public void anIncompleteAddressIsRefusedAndABadPhoneGetsTheBackEndsReason() {
		signIn();
		// The screen is started directly with type 0 and the area left empty, so the first submit
		// fails the local check.
		Activity manage = start(SettingAddressManageActivity.class, new Intent().putExtra("type", 0));
		((EditText) manage.findViewById(R.id.setting_address_manage_et_name)).setText("李四");
		((EditText) manage.findViewById(R.id.setting_address_manage_et_phone)).setText("1391111");
		((EditText) manage.findViewById(R.id.setting_address_manage_et_detail)).setText("玉林南路8号");
		click(manage.findViewById(R.id.setting_address_manage_ll));
		// With no area the client refuses with a dialog. Once the area is set, the seven-digit
		// phone reaches the back-end, whose toast gives the reason, and the screen stays open.
		assertEquals("请输入正确的地址信息", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dg_prompt_tv_content)).getText().toString());

		((TextView) manage.findViewById(R.id.setting_address_manage_et_add)).setText("四川省成都市武侯区");
		click(manage.findViewById(R.id.setting_address_manage_ll));
		assertTrue(waitFor(() -> "手机号格式不正确".equals(toast())));
		assertFalse(manage.isFinishing());
	}

	@Test
	public void anotherAddressCanBeMadeDefaultAndDeletingTheDefaultPassesItOn() {
		addAddress("李四", "玉林南路8号");
		addAddress("王五", "天府大道100号");
		signIn();
		// The two back-end adds put 李四 in row 0 and 王五 in row 1; poFrom "100" opens the list
		// outside checkout.
		Activity list = start(SettingAddressActivity.class, new Intent().putExtra("poFrom", "100"));
		ListView rows = (ListView) list.findViewById(R.id.ac_setting_address_lv);
		click(row(rows, 1).findViewById(R.id.item_setting_address_rb_checked));
		assertTrue(waitFor(() -> "已设为默认地址".equals(toast())));
		// row is called inside the wait, so each check reads the current row view after the
		// change.
		assertTrue(waitFor(() -> ((CheckBox) row(rows, 1).findViewById(R.id.item_setting_address_rb_checked)).isChecked()));
		assertFalse(((CheckBox) row(rows, 0).findViewById(R.id.item_setting_address_rb_checked)).isChecked());

		click(row(rows, 1).findViewById(R.id.item_setting_address_ll_del));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("确认删除？", ((TextView) dialog.findViewById(R.id.dg_prompt_tv_content)).getText().toString());
		// Confirming deletes the new default 王五; the remaining 李四 must then be checked, so the
		// default passes to the address left.
		click(dialog.findViewById(R.id.dg_prompt_btn_left));
		assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
		View left = row(rows, 0);
		assertTrue(texts(left).contains("李四"));
		assertTrue(((CheckBox) left.findViewById(R.id.item_setting_address_rb_checked)).isChecked());
	}

	@Test
	public void editingAnAddressStartsFromItsValuesAndSavesTheChange() {
		addAddress("李四", "玉林南路8号");
		signIn();
		Activity list = start(SettingAddressActivity.class, new Intent().putExtra("poFrom", "101")
				.putExtra("mContent_id", "101"));
		click(row((ListView) list.findViewById(R.id.ac_setting_address_lv), 0).findViewById(R.id.item_setting_address_ll_edit));
		// The manage screen opens with the row's name and detail already filled in.
		Activity manage = next(list);
		EditText detail = (EditText) manage.findViewById(R.id.setting_address_manage_et_detail);
		assertEquals("玉林南路8号", detail.getText().toString());
		assertEquals("李四", ((EditText) manage.findViewById(R.id.setting_address_manage_et_name)).getText().toString());
		detail.setText("玉林南路9号");
		click(manage.findViewById(R.id.setting_address_manage_ll));
		assertTrue(waitFor(manage::isFinishing));
		assertEquals("修改成功", toast());
		// Saving finishes the manage screen and reopens the list, which still has one row, so the
		// edit replaced the address rather than adding one.
		Activity again = next(manage);
		View row = row((ListView) again.findViewById(R.id.ac_setting_address_lv), 0);
		assertTrue(texts(row).contains("四川省成都市武侯区玉林南路9号"));
		assertEquals(1, ((ListView) row.getParent()).getAdapter().getCount());
		click(again.findViewById(R.id.layTop_left_tv)); // edited during checkout: back to the order
		// The intent back to the order carries 101, taken from mContent_id, as content_id.
		assertEquals("101", shadowOf(again).getNextStartedActivity().getStringExtra("content_id"));
	}

	@Test
	public void anAddressAddedDuringCheckoutLeadsBackToTheOrder() {
		signIn();
		Activity list = start(SettingAddressActivity.class, new Intent().putExtra("poFrom", "101")
				.putExtra("mContent_id", "101"));
		click(list.findViewById(R.id.layTop_right_tv));
		Activity again = addThroughTheAreaPicker(next(list));
		click(again.findViewById(R.id.layTop_left_tv));
		// Back from a list opened with poFrom "101" goes to ConfirmOrderActivity with the goods
		// id.
		Intent order = shadowOf(again).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("101", order.getStringExtra("content_id"));
	}

	@Test
	public void deletingTheLastAddressEmptiesTheList() {
		addAddress("李四", "玉林南路8号");
		signIn();
		Activity list = start(SettingAddressActivity.class, null);
		ListView rows = (ListView) list.findViewById(R.id.ac_setting_address_lv);
		click(row(rows, 0).findViewById(R.id.item_setting_address_ll_del));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_btn_left));
		assertTrue(waitFor(() -> "删除成功".equals(toast())));
		assertTrue(waitFor(() -> rows.getAdapter().getCount() == 0));
		// The empty-list text shows once no address remains.
		assertEquals(View.VISIBLE, list.findViewById(R.id.ac_setting_address_tv).getVisibility());
	}

	/** Fills the new-address screen, picks 四川省成都市武侯区 and saves: gives the address list it reopens. */
	private static Activity addThroughTheAreaPicker(Activity manage) {
		((EditText) manage.findViewById(R.id.setting_address_manage_et_name)).setText("李四");
		((EditText) manage.findViewById(R.id.setting_address_manage_et_phone)).setText("13911112222");
		((EditText) manage.findViewById(R.id.setting_address_manage_et_detail)).setText("玉林南路8号");
		// The area field opens the picker. Its intent is peeked, not taken, so next can still find
		// the picker, and it is kept to deliver the result.
		click(manage.findViewById(R.id.setting_address_manage_et_add));
		Intent pick = shadowOf(manage).peekNextStartedActivity();
		Activity select = next(manage);
		ListView areas = (ListView) select.findViewById(R.id.ac_select_address_lv);
		// Each level must list the wanted name in row 0 (province, then city, then district); one
		// tap per level, then an idle for the next level to load.
		for (String name : new String[] { "四川省", "成都市", "武侯区" }) {
			assertTrue(waitFor(() -> texts(row(areas, 0)).contains(name)));
			areas.performItemClick(row(areas, 0), 0, 0);
			idleFor(300);
		}
		// After the district the picker finishes with a result. Robolectric does not route it back
		// by itself, so receiveResult hands the code and data to the manage screen, which fills
		// the area field.
		assertTrue(select.isFinishing());
		shadowOf(manage).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("四川省成都市武侯区",
				((TextView) manage.findViewById(R.id.setting_address_manage_et_add)).getText().toString());

		click(manage.findViewById(R.id.setting_address_manage_ll));
		assertTrue(waitFor(manage::isFinishing));
		assertEquals("添加成功", toast());
		return next(manage);
	}

	/**
	 * Adds an address for user 1 on the back-end, with an empty consignee_id, the same phone and
	 * area each time, and only the name and detail varying.
	 */
	private static void addAddress(String name, String detail) {
		post("Cas", "UserAddressAdd", "userid", "1", "consignee_id", "", "name", name, "mobile", "13911112222", "area",
				"四川省成都市武侯区", "address", detail);
	}
}
