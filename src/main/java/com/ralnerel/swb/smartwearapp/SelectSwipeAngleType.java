/*
 * Lets the user add a swipe direction to the stored swipe area. onCreate reads the "type" extra,
 * loads the SwipeArea with its existing items and base angle, draws six arrows, and shows a
 * one-time tip. drawArrows places short and long arrows at the base angle, short arrows one delta
 * to each side, and two lateral arrows. Each arrow is drawn in a light grey tint when hasSwipeAt
 * finds an existing item with the same offset and length, and each gets its own click listener.
 * saveSwipe builds the new SwipeItem and, depending on "type", either stores it and reopens the
 * icon editor or appends it to the area and saves; both paths then finish the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.SwipeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectSwipeAngleType extends Activity  {

	public static Context appContext;
	public static Context activity;
	/**
	 * Raw list of the area's SwipeItem objects, read once in onCreate and scanned by hasSwipeAt.
	 */
	ArrayList swipes;
	SwipeArea config;
	MaterialDialog newSwipeDialog;
	private String logTag = "SelectSwipeAngleType";
	/**
	 * Base angle from the config, in degrees, and used as the rotation of the centre and lateral
	 * arrows.
	 */
	int baseAngle;
	int leftAngle;
	int rightAngle;
	int selectedAngle;
	/**
	 * Swipe lengths: 1 for the short arrows and 2 for the single long arrow.
	 */
	int lengthOne = 1;
	int lengthTwo = 2;
	String type;
	/**
	 * Offsets tie each arrow to a stored dangle: 0 at the base, 1 for base minus delta, -1 for
	 * base plus delta, 2 for lateral left, -2 for the other lateral arrow.
	 */
	int offsetMinusTwo;
	int offsetMinusOne;
	int offsetZero;
	int offsetOne;
	int offsetTwo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getBaseContext();
		activity=this;
		
		setContentView(R.layout.select_swipe_angle);
		
		//get remote intent params		
		Bundle extras = getIntent().getExtras();
		// Expected to be "normal" or "defgrid"; saveSwipe compares against these, and a null value
		// makes that comparison throw.
		type = extras.getString("type");
		
		//get current config
		config = AppUtils.getSwipeArea(appContext);
		//get existing swipes
		swipes = config.getItems();
		
		//get base angle
		baseAngle = config.getBaseAngle();
		
		//add arrows
		this.drawArrows();
		
		//show instructions
		this.showNewSwipeTip();		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppUtils.log(appContext, logTag, "SelectDefTouchAreaType", "onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AppUtils.log(appContext, logTag, "SelectDefTouchAreaType", "onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		AppUtils.log(appContext, logTag, "SelectDefTouchAreaType", "onStop");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}	

	//new swipe tip
	private void showNewSwipeTip() {
		//test if done
		Boolean done = AppUtils.readFlag(appContext, "initswipemessagedone", false);
		// readFlag defaults to false, so the tip keeps appearing until something stores the flag
		// as true, presumably the OK listener.
		if(!done) {
			newSwipeDialog = new MaterialDialog(activity).setTitle(R.string.newswipe).setMessage(R.string.newswipetip)
			.setPositiveButton(R.string.ok, new SwipeAngleDoneClickListener(this));
			newSwipeDialog.show();				
		}
	}
	
	/*
	 * Test if swipe is already set at this angle and size
	 */
	final Boolean hasSwipeAt(int offset, int length) {
		Boolean result = false;
		
		for(Iterator<SwipeItem> i = swipes.iterator(); i.hasNext();) {
			SwipeItem swipe = i.next();
			// Booleans are unboxed and combined with a non-short-circuit AND, so both comparisons
			// are always evaluated.
			Boolean lengthExists = (swipe.getLength() == length);
			Boolean offsetExists = (swipe.getDangle() == offset);
			
			if(offsetExists & lengthExists)
				result = true;
		}
		
		return result;
	}
	
	/**
	 * Save swipe 
	 */
	public void saveSwipe(int offset, int length) {
		// Tagged with the area's type id; the second constructor argument is left null here.
		SwipeItem swipeItem = new SwipeItem(config.getTypeId(), null);
		
    	//set offset and length
		swipeItem.setDangle(offset);
		swipeItem.setLength(length);

		if(type.equals("normal")) {
			//store swipe to icon 
			AppUtils.storeSwipe(appContext, swipeItem);
			//go back to edit icon activity
			AppUtils.startActivityWithExtras(appContext, EditIconActivity.class, "iconref", config.getType(), "action", "newswipe");			
		} else if(type.equals("defgrid")) {
			//add swipe to config
			List newConf = new ArrayList();
			//add widget to swipe
			swipeItem.setWidget(AppUtils.getItemIcon(appContext));
			config.addItem(swipeItem);
			newConf.add(config);
			AppUtils.saveSwipeAreas(appContext, newConf, "0");				
			
		}
		
		// Runs after either branch and also when type matches neither, in which case nothing is
		// saved.
		finish();		
	}

	/**
	 * Draw the swipe arrows around the base angle
	 */
	public void drawArrows() {
		//get resources
		Bitmap shortArrow = AppUtils.loadBitmap(appContext, "swipearrowshort");
		// Each tinted copy marks a slot that already holds a swipe; the untinted bitmap marks a
		// free one.
		Bitmap shortArrowTint = AppUtils.tintBitmap(appContext, shortArrow, Color.LTGRAY);
		Bitmap longArrow = AppUtils.loadBitmap(appContext, "swipearrow2");
		Bitmap longArrowTint = AppUtils.tintBitmap(appContext, longArrow, Color.LTGRAY);
		Bitmap lateralArrow = AppUtils.loadBitmap(appContext, "swipearrowlateral");
		Bitmap lateralArrowTint = AppUtils.tintBitmap(appContext, lateralArrow, Color.LTGRAY);
		Bitmap lateralArrowLeft = AppUtils.loadBitmap(appContext, "swipearrowlateralleft");
		Bitmap lateralArrowLeftTint = AppUtils.tintBitmap(appContext, lateralArrowLeft, Color.LTGRAY);
		
		//base angle 
		selectedAngle = baseAngle;
		offsetZero = 0;
		final ImageView i6 = (ImageView) findViewById(R.id.i1);
		if(hasSwipeAt(offsetZero,lengthOne)) {
			i6.setImageBitmap(shortArrowTint); 
		} else {
			i6.setImageBitmap(shortArrow); 
		}
		i6.setRotation(selectedAngle);
		i6.setOnClickListener(new SwipeAngleClickListener(this));

		final ImageView i1 = (ImageView) findViewById(R.id.i2);
		if(hasSwipeAt(offsetZero,lengthTwo)) {
			i1.setImageBitmap(longArrowTint);
		} else {
			i1.setImageBitmap(longArrow);	
		}
		i1.setRotation(selectedAngle);
		i1.setOnClickListener(new SwipeAngleClickListener1(this));
		
		//angle -1 
		leftAngle = baseAngle - AppUtils.readInteger(appContext, "swipedeltaangle", 45).intValue();
		if(leftAngle < 0)
			leftAngle = leftAngle + 360; 
		// Offset 1 is paired with the counter-clockwise angle, base minus delta.
		offsetOne = 1;
		final ImageView i2 = (ImageView) findViewById(R.id.i3);
		if(hasSwipeAt(offsetOne,lengthOne)) {
			i2.setImageBitmap(shortArrowTint); 
		} else {
			i2.setImageBitmap(shortArrow);	
		}
		i2.setRotation(leftAngle);
		i2.setOnClickListener(new SwipeAngleClickListener2(this));

		//angle +1
		rightAngle = baseAngle + AppUtils.readInteger(appContext, "swipedeltaangle", 45).intValue();
		if(rightAngle > 360)
			rightAngle = rightAngle - 360; 
		// Offset -1 is paired with the clockwise angle, base plus delta.
		offsetMinusOne = -1;
		final ImageView i3 = (ImageView) findViewById(R.id.i4);
		if(hasSwipeAt(offsetMinusOne, lengthOne)) {
			i3.setImageBitmap(shortArrowTint); 
		} else {
			i3.setImageBitmap(shortArrow);	
		}
		i3.setRotation(rightAngle);
		i3.setOnClickListener(new SwipeAngleClickListener3(this));

		//lateral left
		offsetTwo = 2;
		final ImageView i4 = (ImageView) findViewById(R.id.i5);
		if(hasSwipeAt(offsetTwo, lengthOne)) {
			i4.setImageBitmap(lateralArrowLeftTint); 
		} else {
			i4.setImageBitmap(lateralArrowLeft);	
		}
		i4.setRotation(baseAngle);
		i4.setOnClickListener(new SwipeAngleClickListener4(this));
		
		//lateral
		offsetMinusTwo = -2;
		final ImageView i5 = (ImageView) findViewById(R.id.i6);
		if(hasSwipeAt(offsetMinusTwo, lengthOne)) {
			i5.setImageBitmap(lateralArrowTint); 
		} else {
			i5.setImageBitmap(lateralArrow);	
		}
		i5.setRotation(baseAngle); 
		i5.setOnClickListener(new SwipeAngleClickListener5(this));
		
	}
	
}
