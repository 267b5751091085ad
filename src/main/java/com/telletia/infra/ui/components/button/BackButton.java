package com.telletia.infra.ui.components.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The back arrow of screen headers; BackButtonPresenter wires its click to the activity's back.
 */
public class BackButton extends ImageButton {

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(android.R.drawable.ic_menu_revert);
	}
}
