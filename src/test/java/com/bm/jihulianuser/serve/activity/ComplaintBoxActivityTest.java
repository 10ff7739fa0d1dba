/*
 * Robolectric tests of the complaint box reached from the service tab. A complaint with content
 * and a chosen type is sent and closes the screen, while missing content or a missing type is
 * refused with a toast. openBox opens the screen and checks its title, choose taps one of the four
 * type cells once the grid has laid them out, and the sent complaint is read back from the
 * back-end's complaints store.
 */
package com.bm.jihulianuser.serve.activity;

import static com.bm.jihulianuser.serve.activity.ServiceSteps.serviceTab;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.tabView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComplaintBoxActivityTest extends AppTestBase {

	@Test
	public void aComplaintOfAChosenTypeIsSent() throws Exception {
		ComplaintBoxActivity box = openBox();
		// Position 2 is 产品质量, which the back-end records as complain_type 3, one more than the
		// position.
		choose(box, 2);
		((TextView) box.findViewById(R.id.etComplaintQuestion)).setText("路由器到货两天就坏了");
		click(box.findViewById(R.id.btComplaintSubmit));
		assertEquals("投诉已提交，我们会尽快处理", toast());
		assertTrue(box.isFinishing());
		Map<?, ?> sent = store("complaints").get(0);
		assertEquals("3", sent.get("complain_type"));
		assertEquals("路由器到货两天就坏了", sent.get("complain_content"));
	}

	@Test
	public void textAndTypeAreBothNeeded() throws Exception {
		ComplaintBoxActivity box = openBox();
		TextView content = (TextView) box.findViewById(R.id.etComplaintQuestion);
		// Empty content is checked first, then content of spaces only. Only once content is
		// present is the missing type reported, and nothing reaches the store.
		click(box.findViewById(R.id.btComplaintSubmit));
		assertEquals("请填写投诉内容", toast());
		content.setText("   ");
		click(box.findViewById(R.id.btComplaintSubmit));
		assertEquals("请填写投诉内容", toast());

		content.setText("上门师傅态度差");
		click(box.findViewById(R.id.btComplaintSubmit));
		assertEquals("请选择问题类型", toast());
		assertFalse(box.isFinishing());
		assertTrue(store("complaints").isEmpty());
	}

	private static ComplaintBoxActivity openBox() {
		ActivityController<MainActivity> main = serviceTab();
		click(tabView(main, R.id.rlServeTSEmail));
		ComplaintBoxActivity box = (ComplaintBoxActivity) next(main.get());
		assertEquals("投诉信箱", text(box, R.id.layTop_title));
		return box;
	}

	/** Taps the type at position (服务态度, 相应速度, 产品质量, 其他). */
	private static void choose(ComplaintBoxActivity box, int position) {
		GridView types = (GridView) box.findViewById(R.id.gvComplaint);
		// Clicking before the grid has its four child views would find no view at the position.
		assertTrue(waitFor(() -> types.getChildCount() == 4));
		types.performItemClick(types.getChildAt(position), position, position);
		idleFor(100);
	}
}
