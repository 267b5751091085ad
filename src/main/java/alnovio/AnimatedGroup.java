/*
 * A scene2d group that adds frame animations built from texture atlases, an optional particle
 * effect and deferred setup on top of its children. Each act first runs initialize, which, once
 * canStart allows, adds the subclass actors, positions the group and sets ready, and actions
 * queued with runOrQueue before then run once afterwards. Animations are registered by id in a map
 * and in a per-layer list. showAnimation loads an animation's atlas, and the load callback builds
 * its Animation. draw paints the BEHIND layer, the children, the sprite and the IN_FRONT layer, in
 * that order, and drawAnimation decides each frame whether a finished animation repeats, reports
 * to listeners or is removed.
 */
package alnovio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class AnimatedGroup extends Group implements TourDialogCallback, DisposableResource
{

	@Override
	public Stage getStage()
	{
		// getGroup casts the stage, so the stage must be a GameScreenGroup or null.
		return getGroup();
	}

	public void loadDefaultSprite(String defaultName)
	{
		loadSprite(defaultName, null);
	}

	public void loadSprite(String name, LoadListener listener)
	{
		// With a listener the effect is requested through loadEffect and the listener is passed
		// on; without one it is fetched with getEffect, and either way the previous sprite is
		// replaced.
		if (listener != null)
		{
			sprite = AssetManager.getInstance().loadEffect(name, listener);
		}
		else
		{
			sprite = AssetManager.getInstance().getEffect(name);
		}
	}

	@Override
	public void addActor(Actor child)
	{
		if (child != null)
		{
			super.addActor(child);
		}
	}

	@Override
	public void addActorBefore(Actor childBefore, Actor child)
	{
		// The reference child must already be a direct child, compared by identity; otherwise an
		// error is reported and child is not added.
		if (getChildren().contains(childBefore, true))
		{
			super.addActorBefore(childBefore, child);
		}
		else
		{
			BaseApplication.reportError(new Throwable());
		}

	}

	@Override
	public boolean removeActor(Actor child)
	{
		if (child != null)
		{
			// Nested animated groups release their animations before being detached.
			if (child instanceof AnimatedGroup)
			{
				AnimatedGroup ag = (AnimatedGroup) child;
				ag.removeAllAnimations();
			}

			return super.removeActor(child);
		}

		// A null child counts as a successful removal.
		return true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{

		drawLayer(batch, DrawOrder.BEHIND);

		// If drawing the children throws, the error is reported and the sprite and front layer are
		// skipped for this frame only.
		try
		{
			super.draw(batch, parentAlpha);
		}
		catch (Exception e)
		{
			BaseApplication.reportErrorWithInfo(e, new String[]{"Failed drawing DPGroup - will retry on next Frame"});
			return;
		}

		if (spriteActive) sprite.draw(batch);

		drawLayer(batch, DrawOrder.IN_FRONT);
	}

	/**
	 * Draws the animations registered for the given order.
	 */
	private void drawLayer(Batch batch, DrawOrder order)
	{
		if (animationsByLayer != null)
		{
			ArrayList<ActionParams> params = animationsByLayer.get(order);
			if (params != null)
			{
				for (ActionParams option : params)
				{
					// A true result means the animation is not kept; removeAnimation releases its
					// asset and clears its state but leaves it in this list, so the list is not
					// changed while it is iterated.
					if (drawAnimation(batch, option))
					{
						removeAnimation(option.text);
					}
				}
			}
		}
	}

	@Override
	public void act(final float delta)
	{
		try
		{
			// Setup runs before the children act, so actors added by addActors act in this same
			// frame; queued actions run after them, and any exception is reported instead of
			// leaving act.
			initialize();
			super.act(delta);
			runPendingActions();
			updateSprite(delta);
		}
		catch (Exception e)
		{
			BaseApplication.reportErrorWithInfo(e, new String[]{e.getMessage()});
		}
	}

	private void updateSprite(float delta)
	{
		if (sprite != null)
		{
			// The effect follows the point stored by setOrigin; without one it sits at the group's
			// centre, e.g. x 100 and width 50 give 125.
			if (origin != null)
				sprite.setPosition(origin.x, origin.y);
			else
				sprite.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);

			if (spriteActive)
			{
				sprite.update(delta);
				// Once complete the effect is no longer updated or drawn until playSprite starts
				// it again.
				if (sprite.isComplete()) spriteActive = false;
			}
		}

	}

	private void runPendingActions()
	{
		// started is set here and never cleared, so the queue is flushed at most once per
		// instance.
		if (pendingActions != null && ready && !started)
		{
			flushPendingActions();
			started = true;
		}
	}

	private void initialize()
	{
		// The position comes from the subclass insets, so a parent may be needed here. The pivot
		// stays where setOrigin put it. ready is set last.
		if (!ready && canStart())
		{
			// Only ready guards this block, so after resetReady the subclass actors are added and
			// the group positioned again.
			addActors();

			setPosition(getLeftInset(), getYOffset());

			ready = true;
		}
	}


	private void flushPendingActions()
	{
		for (Executable pending : pendingActions) pending.execute();
		pendingActions.clear();
	}

	@Override
	public void dispose()
	{
		clearActions();

		disposeAnimations();

		if (sprite != null)
		{
			sprite.dispose();
		}

		// Children that implement DisposableResource are disposed but stay attached to the group.
		if (getChildren() != null && getChildren().size > 0)
		{
			for (Actor actor : getChildren())
			{
				disposeObject(actor);
			}
		}

	}

	public void disposeObject(final Object object)
	{
		if (object != null && (object instanceof DisposableResource))
		{
			((DisposableResource) object).dispose();
		}
	}

	public void setOrigin(float x, float y)
	{
		super.setOrigin(x, y);
		// The stored vector is what updateSprite uses as the effect position from now on.
		origin = new Vector2(x, y);
	}

	public void playSprite()
	{
		if (sprite != null)
		{
			// Without a loaded sprite this does nothing.
			spriteActive = true;
			sprite.start();
		}
	}


	/**
	 * Iterate through all children of this group, and manually fire their triggers.
	 */
	public void fireAllTriggers()
	{
		fireTriggers(false);
	}

	/**
	 * Fires this group's listeners, then every child's, recursing so each nested animated group
	 * fires its own listeners once.
	 */
	public void fireTriggers(boolean force)
	{
		// Fire the listeners of this group itself.
		fireChildTriggers(this, force);

		// Then its children, recursing into nested groups.
		for (Actor actor : getChildren())
		{
			if (actor instanceof AnimatedGroup)
			{
				((AnimatedGroup) actor).fireTriggers(force);
			}
			else
			{
				fireChildTriggers(actor, force);
			}
		}
	}

	public void runOrQueue(Executable action)
	{
		// Before initialization the action is queued, skipping one already queued (by equals), and
		// runs after the first completed initialize.
		if (isInitialized())
		{
			action.execute();
		}
		else
		{
			if (!pendingActions.contains(action))
			{
				pendingActions.add(action);
			}
		}
	}

	private void fireChildTriggers(Actor parent, boolean force)
	{
		// A TapListener gets only onReleased. A ClickListener gets a null event at 0, 0, so
		// handlers must accept that.
		Array actors = parent.getListeners();

		for (int i = 0; i < actors.size; i++)
		{
			// Visibility is checked per actor, not inherited, so with force false a visible child
			// of a hidden group still fires.
			if (force || parent.isVisible())
			{
				if (actors.get(i) instanceof TapListener)
				{
					((TapListener) actors.get(i)).onReleased();
				}
				else if (actors.get(i) instanceof ClickListener)
				{
					((ClickListener) actors.get(i)).clicked(null, 0, 0);
				}
			}
		}
	}

	public boolean isInitialized()
	{
		return ready;
	}

	public void resetReady()
	{
		ready = false;
	}

	@Override
	public void setColor(final Color color)
	{
		setColor(color.r, color.g, color.b, color.a);
	}

	@Override
	public void setColor(float x, float y, float width, float height)
	{
		super.setColor(x, y, width, height);
	}

	public void updateChildren(float x, float y, float width, float height)
	{
		// The same four values go to this group and down the tree; plain actors receive them as
		// their colour.
		setColor(x, y, width, height);

		for (Actor actor : getChildren())
		{
			if (actor instanceof AnimatedGroup)
			{
				((AnimatedGroup) actor).updateChildren(x, y, width, height);
			}
			else
			{
				actor.setColor(x, y, width, height);
			}
		}
	}

	public void updateChildrenFromBounds(Color bounds)
	{
		updateChildren(bounds.r, bounds.g, bounds.b, bounds.a);
	}


	@Override
	public final void onMessage(final MessageKind kind, BaseMessage message, Object obj)
	{
		// The obj argument is ignored; subclasses react through onLayout.
		onLayout(kind, message);
	}

	protected void onLayout(MessageKind kind, BaseMessage message)
	{
	}

	@Override
	public String getHandlerName()
	{
		return this.getClass().getSimpleName();
	}


	private void createListener()
	{
		drawListener = new GameEventListener()
		{
			@Override
			public void onMessage(GameEvent message)
			{
				onEvent(message);
			}
		};
	}

	public GameEventListener getListener()
	{
		// Created once and reused, so every call returns the same listener instance.
		if (drawListener == null)
		{
			createListener();
		}
		return drawListener;
	}

	protected void onEvent(GameEvent message)
	{
	}


	public void disposeAnimations()
	{
		// The maps are dropped after the animations are released; a later registerAnimation
		// creates them again.
		removeAllAnimations();

		if (animations != null)
		{
			animations.clear();
			animations = null;
		}

		if (animationsByLayer != null)
		{
			animationsByLayer.clear();
			animationsByLayer = null;
		}
	}

	private void notifyListeners(ActionParams params, AnimationEvent event)
	{
		for (TextEventListener listener : params.listeners)
		{
			switch (event)
			{
				case ON_FRAME_UPDATE:
					// alpha holds the frame duration, so this reports frames elapsed: elapsed 0.3
					// with alpha 0.06 gives 5.
					listener.onDrag(params.text, params.elapsed / params.alpha);
					break;
				case ON_ANIMATION_STARTED:
					listener.onTap(params.text);
					break;
				case ON_ANIMATION_FINISHED:
					listener.onRelease(params.text);
					break;
			}
		}
	}


	public void addAnimation(float speed, String textureFile, DrawOrder order)
	{
		// The sentinel value marks the start position as unset, so drawAnimation draws at the
		// group's own x and y.
		addAnimation(speed, textureFile, order, -2.1474836E9F, -2.1474836E9F);
	}

	public void addAnimation(float speed, String textureFile, DrawOrder order,
							 float startX, float startY)
	{
		// The sentinel end values make drawAnimation use the frame's region size.
		addAnimation(speed, textureFile, order, startX, startY, -2.1474836E9F, -2.1474836E9F);
	}

	public void addAnimation(float speed, String textureFile, DrawOrder order,
							 float startX, float startY,
							 float endX, float endY)
	{
		ActionParams params = new ActionParams(this);

		if (params.text == null)
		{
			params.altText = textureFile;
			params.text = textureFile;
		}

		params.elapsed = 0;
		// speed becomes the frame duration given to Animation in startLoadedAnimation, so smaller
		// values play faster.
		params.alpha = speed;
		params.startX = startX;
		params.startY = startY;
		params.endX = endX;
		params.endY = endY;
		params.order = order;

		// Registering loads nothing; the atlas is loaded when showAnimation is called.
		registerAnimation(params);
	}

	public void registerAnimation(ActionParams params)
	{
		if (animations == null) animations = new HashMap<String, ActionParams>();
		if (animationsByLayer == null)
		{
			animationsByLayer = new HashMap<DrawOrder, ArrayList<ActionParams>>();
		}

		// text is the key; altText is the atlas path and stands in as the key when no text is set.
		if (params.text == null) params.text = params.altText;

		// A second registration under an existing key is ignored, so the first ActionParams keeps
		// its place in both maps.
		if (!animations.containsKey(params.text))
		{
			animations.put(params.text, params);

			// Within a layer, animations are drawn in registration order.
			if (!animationsByLayer.containsKey(params.order))
			{
				ArrayList<ActionParams> option = new ArrayList<ActionParams>();
				option.add(params);
				animationsByLayer.put(params.order, option);
			}
			else
			{
				ArrayList<ActionParams> option = animationsByLayer.get(params.order);
				option.add(params);
			}
		}
	}

	public void removeAllAnimations()
	{
		if (animations == null || animations.size() == 0)
		{
			return;
		}

		for (String animationId : animations.keySet())
		{
			removeAnimation(animationId);
		}
	}

	public void removeAnimation(String animationId)
	{
		if (animations == null || animations.get(animationId) == null)
		{
			return;
		}

		ActionParams params = animations.get(animationId);

		// The loaded atlas is unloaded and the load callback cancelled; the entry itself stays
		// registered, so showAnimation can load it again.
		if (params.pendingText != null)
		{
			AssetManager.getInstance().unload(params.pendingText, false);
			params.pendingText = null;
		}

		if (params.tween != null)
		{
			params.tween.cancel();
			params.tween = null;
		}

		resetAnimation(animationId);
	}

	@Override
	public boolean remove()
	{
		clearActions();

		// Animations are released after detaching, whatever super.remove returns.
		boolean result = super.remove();

		removeAllAnimations();

		return result;
	}

	public void resetAnimations()
	{
		if (animations != null)
		{
			for (ActionParams params : animations.values())
			{
				clearAnimationState(params);
			}
		}
	}

	public void resetAnimation(final String animationId)
	{
		// The id must be registered, since clearAnimationState receives the map lookup directly.
		if (animations != null && animations.size() != 0)
		{
			clearAnimationState(animations.get(animationId));
		}
	}

	public void clearCurrent()
	{
		showAnimation(null);
	}

	public Animation getPlayer(String animationId)
	{
		// Null when nothing is registered, the id is unknown or its atlas has not yet been turned
		// into an Animation.
		return (animations == null) ? null : (animations.get(animationId) == null) ?
				null : animations.get(animationId).interpolator;
	}

	public ActionParams getAnimation(String animationId)
	{
		return (animations != null) ? animations.get(animationId) : null;
	}

	public void showAnimation(String animationId)
	{
		showAnimationWithReset(animationId, false);
	}

	public void showAnimationWithReset(String animationId, boolean forceStop)
	{
		if (animations != null)
		{
			// forceStop adds the id to stoppedIds so the animation is kept after it finishes.
			if (forceStop) addStoppedAnimation(animationId);
			if (animationId != null)
			{
				loadAnimationFile(animationId);
			}
			else
			{
				for (ActionParams params : animations.values())
				{
					loadAnimationFile(params.text);
				}
			}
		}
	}

	public void addStoppedAnimation(final String id)
	{
		if (stoppedIds == null)
		{
			stoppedIds = new LinkedList<String>();
		}

		if (!stoppedIds.contains(id))
		{
			stoppedIds.add(id);
		}
	}

	public void addStartupAnimation(final String id)
	{
		if (startupIds == null)
		{
			this.startupIds = new ArrayList<String>();
		}

		if (!startupIds.contains(id))
		{
			startupIds.add(id);
		}
	}

	private void clearAnimationState(ActionParams params)
	{
		// With no interpolator, drawAnimation skips the animation until a load builds a new one.
		params.interpolator = null;
		params.paused = false;
		params.pendingText = null;
	}

	private void loadAnimationFile(final String animationId)
	{

		AssetLoadCallback callback = new AssetLoadCallback()
		{
			@Override
			public void onLoaded(com.badlogic.gdx.assets.AssetManager manager, String resource,
						  Class type, Object extra)
			{

				String animationId = (String) extra;

				ActionParams params = animations.get(animationId);

				params.pendingText = resource;

				// With a startup list, the startup animations start together once all of them are loaded.
				if (startupIds != null && markLoaded(params.text))
				{
					startStartupAnimations();
				}
				else if (startupIds == null || (!startupIds.contains(animationId)))
				{
					// Reached for animations outside the startup list, or for any when no list
					// exists; a startup id whose set is incomplete starts later with the whole
					// set.
					startLoadedAnimation(animationId);
				}
			}
		};

		callback.setParameter(animationId);

		loadAnimation(animationId, callback);
	}

	public void loadAnimation(String animationId, AssetLoadCallback callback)
	{
		if (callback == null)
		{
			// The callback created here only records the loaded resource; it does not build or
			// start the animation.
			callback = createLoadCallback(animationId);
		}

		ActionParams params = animations.get(animationId);
		// Kept in tween so removeAnimation can cancel it.
		params.tween = callback;
		AssetManager.getInstance().loadAtlas(params.altText, callback);
	}

	private AssetLoadCallback createLoadCallback(String animationId)
	{
		AssetLoadCallback callback = new AssetLoadCallback()
		{
			@Override
			public void onLoaded(com.badlogic.gdx.assets.AssetManager manager, String resource,
						  Class type, Object extra)
			{
				String animationId = (String) extra;

				ActionParams params = animations.get(animationId);

				params.pendingText = resource;
			}
		};

		callback.setParameter(animationId);

		return callback;
	}

	protected void startStartupAnimations()
	{
		for (final String id : startupIds)
		{
			startLoadedAnimation(id);
		}
	}

	protected boolean markLoaded(final String id)
	{
		if (loadedIds == null)
		{
			loadedIds = new ArrayList<String>();
		}

		if (!loadedIds.contains(id))
		{
			loadedIds.add(id);
		}

		// If we have each member of the startup list in the loaded list, then we've loaded them all.
		boolean finished;
		// Example with startup list [a, b]: a loads, giving [a] and false; b loads, giving [a, b]
		// and true, and the list is cleared so a later round counts from empty.
		if (loadedIds.containsAll(startupIds))
		{
			loadedIds.clear();
			finished = true;
		}
		else
		{
			finished = false;
		}

		return finished;
	}

	private void startLoadedAnimation(final String animationId)
	{
		if (animations != null && animations.get(animationId) != null)
		{
			ActionParams params = animations.get(animationId);

			TextureAtlas textureRegion = AssetManager.getInstance().getAtlas(params.altText);

			params.elapsed = 0f;
			params.paused = false;
			params.interpolator = new Animation(params.alpha, textureRegion.getRegions(), params.easing);

			initLoopCount(params);
		}
		else
		{
			BaseApplication.reportErrorWithInfo(new Throwable(), new String[]{"startTheLoadedAnimation if arrives here after 7.09 investigate - should not happed: " + animations + " animationId: " + animationId});
		}
	}

	private void initLoopCount(ActionParams params)
	{
		// Integer.MAX_VALUE as repeatCount loops endlessly and needs no counter; Integer.MIN_VALUE
		// in lastState means unset, so the counter starts at repeatCount once and keeps its
		// decremented value across reloads.
		if (params.repeatCount != Integer.MAX_VALUE &&
				params.lastState == Integer.MIN_VALUE)
		{
			params.lastState = params.repeatCount;
		}
	}

	private boolean drawAnimation(Batch batch, ActionParams params)
	{
		boolean shouldDispose = false;

		if (params.interpolator == null) return shouldDispose;

		// Started is reported only on the first pass, while elapsed is zero and the counter is not
		// yet decremented.
		if (params.listeners != null && params.elapsed == 0 &&
				params.lastState == params.repeatCount)
		{
			notifyListeners(params, AnimationEvent.ON_ANIMATION_STARTED);
		}

		// advance the time counter by the elapsed time
		params.elapsed += Gdx.graphics.getDeltaTime();

		if (params.listeners != null)
		{
			notifyListeners(params, AnimationEvent.ON_FRAME_UPDATE);
		}

		// get the current frame
		TextureRegion frame = params.interpolator.getKeyFrame(params.elapsed);
		frame.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Unset end values fall back to the frame's region size; the result is then multiplied by
		// scale.
		float width = ((params.endX != -2.1474836E9F) ? params.endX :
				frame.getRegionWidth()) * params.scale;
		float height = ((params.endY != -2.1474836E9F) ? params.endY :
				frame.getRegionHeight()) * params.scale;

		batch.draw(frame,
				((params.startX != -2.1474836E9F) ? params.startX : getX()),
				((params.startY != -2.1474836E9F) ? params.startY : getY()),
				width, height);

		boolean shouldDeactivate = false;

		boolean finished = false;

		// Only animations with listeners are deactivated; without listeners a finished finite
		// animation goes straight to removal through shouldContinue.
		if (params.listeners != null && params.interpolator.isAnimationFinished(params.elapsed) && !params.paused)
		{
			shouldDeactivate = true;
		}

		// Example with repeatCount 2 and listeners: lastState goes 2 to 1 and then to 0, reloading
		// after each finish; the third finish takes the else branch, pausing, unsetting lastState
		// and reporting finished.
		if (params.interpolator.isAnimationFinished(params.elapsed) &&
				(params.repeatCount == Integer.MAX_VALUE ||
						(shouldDeactivate && params.lastState > 0)))
		{
			finished = true;
		}

		if (finished)
		{
			if (params.repeatCount != Integer.MAX_VALUE)
			{
				params.lastState--;
				// Nothing is drawn until the reload rebuilds the interpolator; endless animations
				// keep theirs while reloading.
				params.interpolator = null;
			}

			showAnimation(params.text);
			shouldDispose = shouldContinue(params);
		}
		else
		{
			if (shouldDeactivate)
			{
				params.paused = true;
				params.lastState = Integer.MIN_VALUE;
				notifyListeners(params, AnimationEvent.ON_ANIMATION_FINISHED);
			}
			shouldDispose = shouldContinue(params);
		}

		return shouldDispose;
	}

	private boolean shouldContinue(ActionParams params)
	{
		// True only for a finite animation that still has an interpolator, has run past its last
		// frame and is not in stoppedIds; drawLayer then removes it.
		return (params.interpolator != null && (!(stoppedIds != null && stoppedIds
				.size() > 0 && stoppedIds.contains(params.text)))) ?
				(params.repeatCount != Integer.MAX_VALUE && params.interpolator
						.isAnimationFinished(params.elapsed)) : false;
	}

	public void stopAnimation(String id)
	{
		if (stoppedIds != null && stoppedIds.size() > 0)
		{
			// Clearing the stopped mark lets the animation be removed normally later.
			stoppedIds.remove(id);
		}

		removeAnimation(id);
	}

	public void addListener(final String id, final TextEventListener listener)
	{
		runOrQueue(new Executable()
		{
			@Override
			public void execute()
			{
				// The id must be registered when this runs; before initialization the addition is
				// queued.
				animations.get(id).listeners.add(listener);
			}
		});
	}

	public void addGlobalListener(final TextEventListener listener)
	{
		runOrQueue(new Executable()
		{
			@Override
			public void execute()
			{
				if (animations == null) return;
				// Reaches only animations registered when the action runs.
				for (ActionParams params : animations.values()) params.listeners.add(listener);
			}
		});
	}


	/**
	 * Polled on every act until it returns true.
	 */
	public abstract boolean canStart();

	public abstract void addActors();

	public abstract float getLeftInset();

	public abstract float getYOffset();

	public GameScreenGroup getGroup()
	{
		return (GameScreenGroup) super.getStage();
	}


	/**
	 * Set by initialize, cleared by resetReady; runOrQueue uses it to decide between running and
	 * queuing.
	 */
	private boolean ready = false;
	private boolean started = false;
	private ArrayList<Executable> pendingActions = new ArrayList<Executable>();
	private boolean initialized = false;


	private ParticleEffect sprite;
	private Vector2 origin;
	private boolean spriteActive;

	private GameEventListener drawListener;

	HashMap<String, ActionParams> animations;

	/**
	 * The same animations grouped by draw layer; drawLayer iterates these lists.
	 */
	private HashMap<DrawOrder, ArrayList<ActionParams>> animationsByLayer;

	/**
	 * Ids that must all load before any of them starts; null lets each start as soon as it loads.
	 */
	List<String> startupIds;

	/**
	 * Ids of startup animations already loaded while waiting for the whole startup set.
	 */
	private List<String> loadedIds;

	/**
	 * Ids of animations that are kept instead of being removed once they finish.
	 */
	private static LinkedList<String> stoppedIds;
}
