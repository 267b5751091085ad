package com.telletia.holdem.screens;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import alnovio.ConfigException;
import alnovio.ConfigReader;
import alnovio.DownloadGamesAdapter;
import alnovio.DownloadHandler;
import alnovio.GameInfo;
import alnovio.Logger;

/**
 * The more-games list (screen 5): one row per game (icon, description, download button). The
 * games come with the Screen action that opens it, as its action params: the JSON text in the
 * intent extra {@link #EXTRA_GAMES} with "Elements.~Count" and "Elements<i>." items under the
 * prefix in {@link #EXTRA_PREFIX} (IntentExtras). Icons load in the background; DownloadHandler
 * refreshes the list when one arrives.
 */
public class DownloadGamesListActivity extends BaseActivity {

	public static final String EXTRA_GAMES = "ActionParams";
	public static final String EXTRA_PREFIX = "ActionParamsPrefix";

	public DownloadGamesAdapter adapter;
	public int rowBackgroundColor = Color.argb(40, 255, 255, 255);

	private final List<GameInfo> games = new ArrayList<GameInfo>();
	private Handler handler;
	private int screenWidth;
	private int screenHeight;

	@Override
	public void initLayout() {
		setContentView(R.layout.more_games);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		String prefix = getIntent().getStringExtra(EXTRA_PREFIX);
		readGames(getIntent().getStringExtra(EXTRA_GAMES), prefix != null ? prefix : "");
		handler = new DownloadHandler(this);
		adapter = new DownloadGamesAdapter(this, this);
		((ListView) findViewById(R.id.GamesList)).setAdapter(adapter);
	}

	private void readGames(String json, String prefix) {
		games.clear();
		if (json == null) {
			return;
		}
		try {
			ConfigReader reader = ConfigReader.parse(json);
			int count = reader.getInt(prefix + "Elements.~Count", true);
			for (int i = 0; i < count; i++) {
				games.add(new GameInfo(reader, prefix + "Elements" + i + "."));
			}
		} catch (ConfigException e) {
			Logger.error(this, "bad games list: ", e.getMessage());
		}
	}

	public static List<GameInfo> getGames(DownloadGamesListActivity activity) {
		return activity.games;
	}

	public static Context getActivityContext(DownloadGamesListActivity activity) {
		return activity;
	}

	public static int getScreenWidth(DownloadGamesListActivity activity) {
		return activity.screenWidth;
	}

	public static int getScreenHeight(DownloadGamesListActivity activity) {
		return activity.screenHeight;
	}

	public static Handler getHandler(DownloadGamesListActivity activity) {
		return activity.handler;
	}
}
