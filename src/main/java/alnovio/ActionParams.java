/*
 * Holds mutable parameters for one animated group: text, alpha, draw order, listeners, movement
 * endpoints, scale, repeat count and play mode. The owning group is fixed at construction.
 */
package alnovio;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

import java.util.ArrayList;

public class ActionParams {

    public String text;
    public String altText;
    public float alpha;
    public DrawOrder order;
    public ArrayList<TextEventListener> listeners;
    AssetLoadCallback tween;
    Animation interpolator;
    public float startX, startY, endX, endY, scale;
    float elapsed;
    public int repeatCount;
    public PlayMode easing;
    final AnimatedGroup owner;
    String pendingText;
    boolean paused;
    int lastState;

    public ActionParams(final AnimatedGroup owner) {
        this.owner = owner;
        this.paused = false;
        this.lastState = Integer.MIN_VALUE;
        listeners = new ArrayList<TextEventListener>();
        // The four coordinates start at Integer.MIN_VALUE, widened to float, rather than at 0,
        // while scale starts at 1.
        startX = startY = endX = endY = Integer.MIN_VALUE;
        scale = 1;
        easing = PlayMode.NORMAL;
        repeatCount = 0;
    }
}
