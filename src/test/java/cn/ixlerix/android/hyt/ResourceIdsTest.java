/*
 * Inflates a layout by its raw resource number and checks that two raw view ids inside it find an
 * ImageView and a TextView, so a change in the built resource numbering fails here.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The code names resources by number: the built resources must keep those numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void pinnedTabLayoutHoldsItsViews() {
		// With no parent, only the inflated tree itself is searched.
		View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2130903132, null);
		assertTrue(view.findViewById(2131165534) instanceof ImageView);
		assertTrue(view.findViewById(2131165211) instanceof TextView);
	}
}
