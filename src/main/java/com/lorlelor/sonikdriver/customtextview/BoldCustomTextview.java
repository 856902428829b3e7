/*
 * Shows text in the bold Ubuntu font from the app's assets, set by each constructor right after
 * the superclass constructor, so views built in code or inflated from XML look the same.
 */
package com.lorlelor.sonikdriver.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BoldCustomTextview extends TextView {
	
	public BoldCustomTextview(Context context) {
		super(context);
		applyBoldFont();
	}
	
	public BoldCustomTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyBoldFont();
	}
	
	public BoldCustomTextview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyBoldFont();
	}
	
	public void applyBoldFont()
	{
		// The path is case-sensitive; if the asset is missing, createFromAsset throws and view
		// construction fails.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Fonts/Ubuntu_B.ttf"));
	}
	
	
}
