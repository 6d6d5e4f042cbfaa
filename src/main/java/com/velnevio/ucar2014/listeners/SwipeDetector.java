package com.velnevio.ucar2014.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class SwipeDetector implements View.OnTouchListener {

	public static enum Action {
		LR, // Left to Right
		RL, // Right to Left
		TB, // Top to bottom
		BT, // Bottom to Top
		None // no swipe
	}

	private static final int HORIZONTAL_MIN_DISTANCE = 100;
	private static final int VERTICAL_MIN_DISTANCE = 100;
	private float downX, downY, upX, upY;
	private Action swipeAction = Action.None;

	/**
	 * Tells whether the last completed touch was recognised as a swipe.
	 * 
	 * @return true if a swipe direction was detected
	 */
	public boolean hasSwipe() {
		boolean result = swipeAction != Action.None;
		return result;
	}

	/**
	 * Records where a touch starts and, when it ends, classifies a movement
	 * longer than the minimum distance as a swipe direction. Horizontal
	 * movement is checked before vertical movement. The event is never
	 * consumed.
	 * 
	 * @param v
	 * @param event
	 * @return always false
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();

				swipeAction = Action.None;

				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:

				upX = event.getX();
				upY = event.getY();

				float deltaX = downX - upX;
				float deltaY = downY - upY;

				
				if (Math.abs(deltaX) > HORIZONTAL_MIN_DISTANCE) {
					// left or right
					if (deltaX < 0) {
						this.swipeAction = Action.LR;

					} 
					else
						if (deltaX > 0) {				
							this.swipeAction = Action.RL;
						}
				} else
					if (Math.abs(deltaY) > VERTICAL_MIN_DISTANCE) {
						// top or down
						if (deltaY < 0) {
							this.swipeAction = Action.TB;
						} 
						else 
							if (deltaY > 0) {
								this.swipeAction = Action.BT;
							}
					}
			default:
				break;
		}
		return false;
	}
}
