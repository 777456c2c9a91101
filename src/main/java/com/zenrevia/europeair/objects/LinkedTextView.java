package com.zenrevia.europeair.objects;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView showing two links, one a line, each opening its URL when tapped.
 */
public class LinkedTextView extends TextView {

	public LinkedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void config(String text1, String url1, String text2, String url2) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		addLink(sb, text1, url1);
		sb.append("\n");
		addLink(sb, text2, url2);
		setText(sb);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void addLink(SpannableStringBuilder sb, String text, String url) {
		int start = sb.length();
		sb.append(text);
		sb.setSpan(new URLSpan(url), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
