/*
 * Receives the texture made from a chat text bitmap and puts it in the bubble, replacing any
 * earlier text image.
 */
package alnovio;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Texture;

class ChatBubbleImageCallback implements BitmapCallback {
	
	final ChatBubble bubble;
	final Bitmap bitmap;
	
	ChatBubbleImageCallback (final ChatBubble bubble, final Bitmap bitmap) {
		this.bubble = bubble;
		this.bitmap = bitmap;
	}

	@Override
	public void onError (final Exception error) {
		// The bitmap is recycled on failure as well as on success.
		bitmap.recycle();
	}

	@Override
	public void onTextureLoaded (final Texture tex) {
		bitmap.recycle();
							
		boolean cnd = (bubble.bubbleImage != null && bubble.getChildren().contains(bubble.bubbleImage, true));
		if (cnd)
			bubble.bubbleImage.remove();
		
		bubble.bubbleImage = new SkinImage(tex);
		bubble.addActor(bubble.bubbleImage);
		bubble.bubbleImage.setX(bubble.getWidth() / 2f - bubble.bubbleImage.getWidth() / 2f);
		// Centred horizontally; y splits the spare height, e.g. bubble 120 and image 60 give 40.
		bubble.bubbleImage.setY((bubble.getHeight() - bubble.bubbleImage.getHeight()) / 1.5f);
	}
}
