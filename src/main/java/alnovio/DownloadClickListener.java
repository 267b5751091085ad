package alnovio;

import android.view.View;

/**
 * Download button of a more-games row: offers to download the game or exit
 * (DownloadPromptAction).
 */
public class DownloadClickListener implements View.OnClickListener {

	private final DownloadGamesAdapter adapter;
	private final GameInfo game;

	public DownloadClickListener(DownloadGamesAdapter adapter, GameInfo game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		new DownloadPromptAction(adapter.activity, game).performClick();
	}
}
