/*
 * Robolectric tests of the help screen opened from the service tab: its category grid in the
 * list's header, the question rows under it, and the answer page that a row opens. questions and
 * rowOf read only the rows the ListView has laid out. They skip any child without a question text,
 * which is how the header is left out.
 */
package com.bm.jihulianuser.serve.activity;

import static com.bm.jihulianuser.serve.activity.ServiceSteps.serviceTab;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.tabView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuestionHpActivityTest extends AppTestBase {

	@Test
	public void theFirstCategorysQuestionsShowAndOneOpensItsAnswer() {
		ActivityController<MainActivity> main = serviceTab();
		click(tabView(main, R.id.rlServiceWT));
		QuestionHpActivity help = (QuestionHpActivity) next(main.get());
		// The first category is checked on entry, and its two questions load without a tap.
		assertTrue(waitFor(() -> questions(help).size() == 2));
		assertEquals("宽带无法上网怎么办？", questions(help).get(0));
		GridView categories = (GridView) help.findViewById(R.id.gvQuestion);
		assertTrue(((CheckBox) categories.getChildAt(0).findViewById(R.id.cbQuestionText)).isChecked());

		click(rowOf(help, "如何查看宽带到期时间？"));
		QuestionHpDetailActivity answer = (QuestionHpDetailActivity) next(help);
		WebView page = (WebView) answer.findViewById(R.id.evQuestionHp);
		// The answer page loads its URL asynchronously; the second question's row must load the
		// detail page with id 2.
		assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/Question/detail?id=2"));
	}

	@Test
	public void anotherCategoryListsItsOwnQuestions() {
		ActivityController<MainActivity> main = serviceTab();
		click(tabView(main, R.id.rlServiceWT));
		QuestionHpActivity help = (QuestionHpActivity) next(main.get());
		GridView categories = (GridView) help.findViewById(R.id.gvQuestion);
		// Two categories come back, and the second is 账户与支付.
		assertTrue(waitFor(() -> categories.getChildCount() == 2));
		assertEquals("账户与支付", ((TextView) categories.getChildAt(1).findViewById(R.id.cbQuestionText)).getText());

		// Choosing the second category reloads the list with its single question and clears the
		// first category's check.
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		assertTrue(waitFor(() -> questions(help).size() == 1));
		assertEquals("积分如何抵扣？", questions(help).get(0));
		assertTrue(waitFor(() -> !((CheckBox) categories.getChildAt(0).findViewById(R.id.cbQuestionText)).isChecked()));
	}

	/** The question rows' texts (the list's header holds the categories). */
	private static List<String> questions(QuestionHpActivity help) {
		List<String> out = new ArrayList<String>();
		ListView list = (ListView) help.findViewById(R.id.lvQuestionHp);
		// getChildCount counts only laid-out children, so a question scrolled out of view would be
		// missed.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView q = (TextView) list.getChildAt(i).findViewById(R.id.tvQuestion);
			if (q != null) {
				out.add(q.getText().toString());
			}
		}
		return out;
	}

	private static View rowOf(QuestionHpActivity help, String question) {
		ListView list = (ListView) help.findViewById(R.id.lvQuestionHp);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView q = (TextView) list.getChildAt(i).findViewById(R.id.tvQuestion);
			if (q != null && question.equals(q.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// An absent question fails the test at once instead of handing null to the caller.
		throw new AssertionError("no question " + question);
	}
}
