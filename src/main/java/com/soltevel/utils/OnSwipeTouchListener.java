/*
 * Turns raw touch events on a view into tap, double-tap, long-press and four-direction swipe
 * hooks. onTouch passes each event to a GestureDetector built in the constructor, whose inner
 * listener classifies the gesture and calls the matching hook on the outer instance.
 */
package com.soltevel.utils;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class OnSwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector;
	String LOG_TAG = "OnSwipeTouchListener";
	OnSwipeTouchListener (Context ctx){
		gestureDetector = new GestureDetector(ctx, new GestureListener());
	}
	
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		
		private static final int SWIPE_THRESHOLD = 20;
		private static final int SWIPE_VELOCITY_THRESHOLD = 10;
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onClick();
			return super.onSingleTapUp(e);
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			onDoubleClick();
			return super.onDoubleTap(e);
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			onLongClick();
			super.onLongPress(e);
		}
		
		/**
		 * Returning true marks the down event as consumed, so onTouch returns true and the view
		 * keeps receiving the rest of the gesture, which onFling needs.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		
		@Override
		public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
			boolean result = false;
			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				// The larger displacement picks the axis. A fling of 100 px right and 30 px down
				// is horizontal and, with speed above 10, calls onSwipeRight.
				if ( Math.abs( diffX ) > Math.abs( diffY ) ) {
					if ( Math.abs( diffX ) > SWIPE_THRESHOLD && Math.abs( velocityX ) > SWIPE_VELOCITY_THRESHOLD ) {
						if ( diffX > 0 ) {
							onSwipeRight();
						} else {
							onSwipeLeft();
						}
					}
				} else {
					if ( Math.abs( diffY ) > SWIPE_THRESHOLD && Math.abs( velocityY ) > SWIPE_VELOCITY_THRESHOLD ) {
						if ( diffY > 0 ) {
							onSwipeDown();
						} else {
							onSwipeUp();
						}
					}
				}
			} catch ( Exception exception ) {
				exception.printStackTrace();
			}
			return result;
		}
	}

	@Override
	public boolean onTouch (View v, MotionEvent event) {
		// The detector's result becomes the touch result, so the view treats the event as handled
		// whenever the detector does.
		return gestureDetector.onTouchEvent( event );
	}


	private void onSwipeUp() {
	}

	
	private void onSwipeDown() {
	}

	public void onSwipeRight() {
		Log.v(LOG_TAG, "Right swipe detected in onSwipeTouchListener");
	}
	
	public void onSwipeLeft() {
		Log.v(LOG_TAG, "Left swipe detected in onSwipeTouchListener");
	}
	
	private void onClick() {
	}
	
	private void onLongClick() {
	}
	
	public void onDoubleClick() {
	}
}
