/*
 * Shows a popup of four buttons inflated from alert_dialog. All four share the caller's click
 * listener, which must tell them apart by view. The window is full width, 500 pixels tall,
 * focusable, uses the bottom animation and has a translucent white background. A touch released
 * above the pop_layout panel dismisses it.
 */
package com.norbeno.weishu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

public class SelectPicPopupWindow extends PopupWindow 
{
	private Button btnqq, btnweixin,btnmomo,btnzhifubao;
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) 
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		btnqq = mMenuView.findViewById(R.id.btnqq);
		btnweixin = mMenuView.findViewById(R.id.btnweixin);
		btnmomo = mMenuView.findViewById(R.id.btnmomo);
		btnzhifubao = mMenuView.findViewById(R.id.btnzhifubao);
		btnqq.setOnClickListener(itemsOnClick);
		btnweixin.setOnClickListener(itemsOnClick);
		btnmomo.setOnClickListener(itemsOnClick);
		btnzhifubao.setOnClickListener(itemsOnClick);

		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(500);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// ARGB colour: alpha 0xb0 (176 of 255) over white.
		ColorDrawable dw = new ColorDrawable(0xb0ffffff);
		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				// getTop is measured inside mMenuView, the same space as event.getY for this
				// listener. So y below it means the finger lifted above the panel, in the
				// see-through area.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					if (y < height) 
						dismiss();
				}
				// Every touch is consumed, including those inside the panel area.
				return true;
			}
		});

	}

}
