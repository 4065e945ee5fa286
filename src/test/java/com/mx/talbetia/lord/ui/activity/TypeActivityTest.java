/*
 * Drives TypeActivity under Robolectric with a small category tree and checks both panes and the
 * goods screen it opens. Each test rebuilds the tree and the activity. The activity opens at the
 * second top-level entry, whose children fill the left pane and whose first child's children fill
 * the right pane.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mx.store19177.R;
import com.mx.talbetia.lord.constant.Database;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {
	private TypeActivity activity;
	private ListView left, right;

	@Before
	public void open() {
		// Gson with a raw ArrayList turns each object into a map and each children array into a
		// nested list, matching the shape TYPE_LIST holds. The tree must be set before the
		// activity is built, because the activity reads it while starting.
		Database.TYPE_LIST = new Gson().fromJson("[{id:'9',name:'Toys',children:[]},{id:'1',name:'Phones',children:["
				+ "{id:'11',name:'Smart',children:[{id:'111',name:'Android',children:[]},{id:'112',name:'Feature',children:[]}]},"
				+ "{id:'12',name:'Cases',children:[]},{id:'13',name:'Parts',children:[{id:'131',name:'Screens',children:[]}]}]}]",
				ArrayList.class);
		// Position 1 picks Phones, so the left pane lists Smart, Cases and Parts, and the right
		// pane lists Smart's children.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeActivity.class).putExtra("position", 1);
		activity = Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
		left = activity.findViewById(R.id.left_listview);
		right = activity.findViewById(R.id.right_listview);
	}

	private static TextView row(ListView list, int position) {
		// Asks the adapter for a fresh row, so the text and colours reflect the adapter's current
		// mark rather than a recycled view.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	private static boolean marked(ListView list, int position) {
		// Only the marked row gets a white background, so white stands for the mark.
		return ((ColorDrawable) row(list, position).getBackground()).getColor() == Color.WHITE;
	}

	private void assertGoodsList(String name, String cid) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonGoodsListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(name, started.getStringExtra("name"));
		assertEquals(0, started.getIntExtra("from", -1));
		assertEquals(cid, started.getStringExtra("cid"));
	}

	@Test
	public void opensOnTheChildrenOfThePickedCategory() {
		TextView title = activity.findViewById(R.id.title_name);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("Categories", title.getText().toString());
		assertEquals(3, left.getCount());
		assertEquals("Parts", row(left, 2).getText().toString());
		assertEquals(2, right.getCount());
		assertEquals("Feature", row(right, 1).getText().toString());
		assertTrue(marked(left, 0) && !marked(left, 1));
	}

	@Test
	public void leftEntryWithChildrenMovesTheMarkAndFillsTheRightPane() {
		// Row 2 is Parts, whose single child Screens replaces Android and Feature on the right.
		left.performItemClick(null, 2, 2);
		assertTrue(marked(left, 2) && !marked(left, 0));
		assertEquals(1, right.getCount());
		assertEquals("Screens", row(right, 0).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void leafOnTheLeftEmptiesTheRightPaneAndOpensItsGoods() {
		// Row 1 is Cases, which has no children, so it opens its goods directly with id 12.
		left.performItemClick(null, 1, 1);
		assertEquals(0, right.getCount());
		assertGoodsList("Cases", "12");
	}

	@Test
	public void rightEntryOpensItsGoods() {
		// Right row 1 is Feature, a child of Smart, with id 112.
		right.performItemClick(null, 1, 1);
		assertGoodsList("Feature", "112");
	}

	@Test
	public void backFinishes() {
		activity.findViewById(cn.sharesdk.R.string.yixin_client_inavailable).performClick();
		assertTrue(activity.isFinishing());
	}
}
