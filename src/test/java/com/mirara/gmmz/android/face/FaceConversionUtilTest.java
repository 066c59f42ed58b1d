/*
 * Loads the emoji table into the FaceConversionUtil singleton, then turns a message into a
 * SpannableString in which each known bracketed code carries an ImageSpan over its own characters.
 */
package com.mirara.gmmz.android.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Emoji codes in a message turn into pictures from the emoji table in assets; unknown codes stay text.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceConversionUtilTest {

	@Test
	public void knownCodesBecomeImagesAndUnknownOnesStayText() {
		Context context = RuntimeEnvironment.getApplication();
		FaceConversionUtil util = FaceConversionUtil.getInstace();
		// getFileText fills emojiLists from assets and has to run before getExpressionString,
		// which looks codes up there.
		util.getFileText(context);
		assertFalse(util.emojiLists.isEmpty());

		String text = "好用[微笑]不过[没有这个]";
		SpannableString s = util.getExpressionString(context, text);
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		// Only [微笑] is in the table. With 好用 ahead of it, the span covers characters 2 to 6, and
		// the text stays as typed because spans only overlay it.
		assertEquals(1, spans.length);
		assertEquals(text.indexOf("[微笑]"), s.getSpanStart(spans[0]));
		assertEquals(text.indexOf("[微笑]") + "[微笑]".length(), s.getSpanEnd(spans[0]));
		assertEquals(text, s.toString());
	}
}
