/*
 * Shows text in the regular Ubuntu font from the app's assets, set by each constructor right after
 * the superclass constructor, so views built in code or inflated from XML match.
 */
package com.lorlelor.sonikdriver.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyCustomFontTextView extends TextView {

	public MyCustomFontTextView(Context context) {
		super(context);
		applyRegularFont();
	}

	public MyCustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyRegularFont();
	}

	public MyCustomFontTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		applyRegularFont();
	}

	/**
	 * The path is case-sensitive; if the asset is missing, createFromAsset throws and view
	 * construction fails.
	 */
	public void applyRegularFont() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"Fonts/Ubuntu_R.ttf"));
	}

}
