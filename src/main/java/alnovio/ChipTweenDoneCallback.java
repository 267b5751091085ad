/*
 * Tween callback set on a SeatChipTween's path tween; when it fires, it starts that seat's final
 * move through moveChipToPot.
 */
package alnovio;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

class ChipTweenDoneCallback implements TweenCallback {
	final SeatChipTween chipTween;

	ChipTweenDoneCallback(SeatChipTween seatChipTween) {
		chipTween = seatChipTween;
	}

	@Override
	public void onEvent(int arg0, BaseTween<?> arg1) {
		chipTween.moveChipToPot();
	}
}
