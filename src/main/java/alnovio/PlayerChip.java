/*
 * Builds a player's seat widget from a Player: background, avatar, glow, optional crown, flag,
 * gift, chip stack, and chat and message bubbles. canStart creates these in a fixed order, because
 * the avatar, chip stack, glow and crown are sized or placed from the background. addActors then
 * adds them, glow first. Later requests such as playChipAnimation, stopEffects, setGift and
 * setColor are wrapped in small Executable objects and passed to runOrQueue; these objects reach
 * back into the package-private fields. Avatar downloads arrive as resource events, are outlined
 * into a texture, and are swapped in place of the default image.
 */
package alnovio;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

public class PlayerChip extends AnimatedGroup {
    /**
     * Replaced by updatePlayerData and setPlayerData; setPlayerData(null) leaves it null, and
     * getPlayerName then returns null.
     */
    Player player;

    private SkinImage background;
    private SkinImage avatar;
    private SkinImage crown;
    /**
     * Replaced by setGift and added to the group later by ShowGiftAction.
     */
    GiftEffectView gift;
    /**
     * GlowAnimationListener, PlayChipEffectAction and StopEffectsAction read and change this
     * directly.
     */
    SkinImage glow;
    private SkinImage flag;

    /**
     * startCountdown and showAllIn each stop the previous instance before replacing it.
     */
    CountdownTimer timer;
    AllInEffect allInAnim;

    /**
     * ChipAnimateAction, PlayChipEffectAction and StopEffectsAction also drive these actions.
     */
    PlayerActions actions;
    private ChatBubble chatBubble;
    private ChipStack chipStack;

    MessageBubble messageBubble;

    public PlayerChip(Player player) {
        this.player = player;
    }


    @Override
    public boolean canStart() {
        Logger.debug("IgPlayer", new Object[]{"PlayerChip initComponents for : " + player.name + "with ballance: " + player.balance});

        // initBackground must come first, because later steps size or place from background;
        // initCrown also reads the avatar's position and width.
        initBackground();
        initAvatar();
        initActions();
        initGift();
        setFlag(player.countryId);
        initChipStack();
        initChatBubble();
        initGlow();
        initMessageBubble();


        // A crown is created only for players with a special achievement. Otherwise crown stays
        // null and is still passed to addActor, which skips null.
        if (player.hasSpecialAchievement()) {
            initCrown();
        }
        return true;
    }

    private void initMessageBubble() {
        messageBubble = new MessageBubble();
        messageBubble.setCallback(new ChipBubbleCallback(this));
    }

    public void updatePlayerData(Player newPlayer){
            // Does nothing until initMessageBubble has run.
            if(messageBubble != null){

                // The popup appears only when the balance changed, and only for the seat-2
                // current player. For example, chips going from 1500 to 1800 shows "300". player
                // is replaced only inside this branch.
                if (player.balance != newPlayer.balance) {

                    if (newPlayer.getSeatPosition() == 2 && newPlayer.isCurrentPlayer()) {
                        String text = String.valueOf(newPlayer.balance - player.balance);
                        if (newPlayer.balance > player.balance) {
                            text = String.valueOf(newPlayer.balance - player.balance);
                        }
                        player = newPlayer;
                        // Centres the bubble on the point background.getX(Align.center),
                        // background.getY(Align.center) by subtracting half the bubble's width and height.
                        final Vector2 popupPosition = new Vector2(background.getX(Align.center) - (messageBubble.getWidth() / 2), background.getY(Align.center) - (messageBubble.getHeight()/2));
                        Popups.show(messageBubble,popupPosition,text);
                    }
                }
            }
    }

    private void initChipStack() {
        chipStack = new ChipStack(player);
        // Centres the stack over the background and places it above it. For example, a 120×100
        // background and a 40×20 stack give x = (120 - 40) / 2 = 40 and y = 100 + 20 / 4 = 105.
        chipStack.setX((background.getWidth() - chipStack.getWidth()) / 2f);
        chipStack.setY(background.getHeight() + chipStack.getHeight() / 4f);
    }

    @Override
    public void addActors() {
        // Add order is draw order, so glow is drawn first and chatBubble last, and the avatar sits
        // under the background frame.
        addActor(glow);
        addActor(avatar);
        addActor(background);
        addActor(crown);
        addActor(actions);
        addActor(chipStack);
        addActor(gift);
        addActor(flag);
        addActor(messageBubble);
        addActor(chatBubble);
    }

    @Override
    public float getLeftInset() {
        return 0;
    }

    @Override
    public float getYOffset() {
        return 0;
    }

    @Override
    public void setColor(final float parentAlpha, final float colorBits, final float width, final float height) {
        // Instead of colouring the group itself, the call is deferred through runOrQueue to
        // drawChildren.
        runOrQueue(new ForwardDrawAction(this, parentAlpha, colorBits, width, height));
    }

    /**
     * Sets the colour of every visible, non-null child except chatBubble and chipStack, which keep
     * their own.
     */
    final void drawChildren(final float parentAlpha, final float colorBits, final float width, final float height) {
        for (final Actor child : getChildren()) {
            if (child != null && child.isVisible()) {
                if (chatBubble == null || chatBubble != child)
                    if (chipStack == null || child != chipStack)
                    {
                        child.setColor(parentAlpha, colorBits, width, height);
                    }
            }
        }
    }

    private void setFlag(int flagId) {
        // The flag is a region of the flags atlas named by flagId; any previous flag actor is
        // removed before the new one is made.
        SkinWrapper mProfileSkinRef = AssetManager.getInstance().loadSkin("Flags/flags.atlas");
        if (flag != null) removeActor(flag);
        flag = new SkinImage(mProfileSkinRef, String.valueOf(flagId));
        flag.setPositionPinned(flag.getWidth() * 1.3f, flag.getHeight() * 1.3f);
        int seatPosition = player.getSeatPosition();
        // The tournament manager must be a TableSeatsController that finds a seat for this
        // position. Seats 0–2 put the flag at 70% of the seat width and seats 3–4 at 2%, both at
        // 69% of the seat height. Other positions keep the result of setPositionPinned.
        CardSeat seat = ((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).findSeatByPosition(seatPosition);
        final float dy = seat.getHeight()*0.69f;
        switch (player.getSeatPosition()) {
            case 0:
            case 1:
                flag.setPosition(seat.getWidth() * 0.7f, dy);
                break;
            case 2:
                flag.setPosition(seat.getWidth() * 0.7f, dy);
                break;

            case 3:
            case 4:
                flag.setPosition(seat.getWidth() * 0.02f, dy);
                break;
        }

    }

    @Override
    public void dispose() {
        // gift and actions are disposed explicitly after super.dispose; either may be null.
        super.dispose();

        if (gift != null)
            gift.dispose();

        if (actions != null)
            actions.dispose();
    }

    @Override
    public float getWidth() {
        // Size comes from the player_bg atlas region rather than from the children, so it stays
        // fixed whatever the avatar or bubbles do.
        return AssetManager.getRegion("Player/player.atlas", "player_bg").width;
    }

    @Override
    public float getHeight() {
        return AssetManager.getRegion("Player/player.atlas", "player_bg").height;
    }


    @Override
    protected void onEvent(final GameEvent event) {
        // Type 7 events are cast to ResourceEvent and sent to handleLoadResult. Every event, these
        // included, then reaches super.onEvent.
        switch (event.getType()) {
            case 7:
                handleLoadResult((ResourceEvent) event);
                break;
        }
        super.onEvent(event);
    }

    public void runPendingActions() {
        // The gift view pulses its image and plays its sprite.
        if (gift != null)
            gift.runPendingActions();
    }


    public void refreshChipStack() {
        // Does nothing before initChipStack has run.
        if (chipStack != null) {
            chipStack.setBalance(player.balance);
        }
    }

    public void playChipAnimation(long delta, int sourceSeat) {
        runOrQueue(new PlayChipEffectAction(this, delta, sourceSeat));
    }

    public void stopEffects() {
        runOrQueue(new StopEffectsAction(this));
    }


    public GiftEffectView getGift() {
        return gift;
    }

    public void showChat(String message) {
        // Ignored until initChatBubble has run.
        if (chatBubble != null) {
            chatBubble.showMessage(message);
            // Input on the chat bubble is enabled only while sound is on.
            if (GameAudio.INSTANCE.getSettings().isSoundOn()) {
                chatBubble.setTouchable(Touchable.enabled);
            }
        }
    }

    public void showActions(boolean show) {
        // actions must already exist; the queued ChipAnimateAction calls clearCurrent on them.
        actions.queueAction(new ChipAnimateAction(this));
    }

    public void startCountdown() {
        if (player.getSeatPosition() != 2) {

        }
        // A running timer is stopped before it is replaced. The new timer goes just before
        // chipStack in child order, so the stack draws over it. Its callback, ShowOverlayAction,
        // makes it repeat.
        if (timer != null) {
            timer.stop();
        }
        timer = new CountdownTimer();
        addActorBefore(chipStack, timer);
        timer.setCallback(new ShowOverlayAction(this));
    }

    public void showAllIn() {
        // Follows the same replace-and-insert pattern as startCountdown; the AllInAction callback
        // plays the sound and makes the effect repeat.
        if (allInAnim != null) {
            allInAnim.stop();
        }
        allInAnim = new AllInEffect();
        addActorBefore(chipStack, allInAnim);
        allInAnim.setCallback(new AllInAction(this));
    }

    public void setPlayerData(Player p) {
        // A null argument clears player. Otherwise the balance goes to the chip stack, and a new
        // avatar download starts when there was no player or the URL differs.
        if (p == null) {
            player = null;
        } else {
            chipStack.setBalance(p.balance);
            // p.imageUrl must be non-null, since equals is called on it; chipStack must already
            // exist.
            if (player == null || !p.imageUrl.equals(player.imageUrl))
                AssetManager.requestImage(p.imageUrl, "PixmapPlayerImage", p.name, getListener());
            player = p;
        }
    }

    public String getPlayerName() {
        return player != null ? player.name : null;
    }


    private void initAvatar() {
        // The default skin image shows until a resource event tagged PixmapPlayerImage with this
        // player's name arrives and handleLoadResult applies it.
        avatar = new SkinImage(PokerTable.defaultSkin, "default_image_man");
        layoutAvatar();
        AssetManager.requestImage(player.imageUrl, "PixmapPlayerImage", getPlayerName(), getListener());
    }

    private void layoutAvatar() {
        // The avatar fills 92% of the background, centred, with its origin at its middle. For
        // example, a 100×100 background gives a 92×92 avatar at (50 - 46, 50 - 46) = (4, 4).
        // Players not in the game get alpha 0.55.
        avatar.setWidth(background.getWidth() * 0.92f);
        avatar.setHeight(background.getHeight() * 0.92f);

        avatar.setOrigin(avatar.getWidth() / 2, avatar.getHeight() / 2);

        avatar.setX(background.getWidth() / 2 - avatar.getWidth() / 2);
        avatar.setY(background.getHeight() / 2 - avatar.getHeight() / 2);

        float color = player.inGame ? 1 : 0.55f;
        avatar.setColor(1, 1, 1, color);
    }

    /**
     * Invoked when a player image download result is received
     *
     * @param respImage received image
     */
    private void setAvatarImage(final Texture respImage) {
        if (respImage != null) {
            // Records whether the old avatar was a child, so the new one is re-added only in that
            // case, just before background so it stays under the frame.
            boolean traceAttached = (getChildren() == null ? false : getChildren().contains(avatar, true));
            if (traceAttached) {
                removeActor(avatar);
            }
            avatar = new SkinImage(respImage);
            layoutAvatar();

            if (traceAttached) {
                addActorBefore(background, avatar);
            }
        }
    }

    public SkinImage getAvatar() {
        return avatar;
    }

    private void initBackground() {
        background = new SkinImage(PokerTable.defaultSkin, "player_bg");
    }

    private void initGift() {
        // No gift view is made when GiftImages.lookup returns null. A view made for a player
        // without a goodsUrl starts hidden.
        SkinImage giftImage = GiftImages.lookup(player.goodsCategoryId, player.goodsUrl);
        gift = (giftImage != null ? new GiftEffectView(giftImage, player.getSeatPosition()) : null);
        if(gift != null && player.goodsUrl == null)
            gift.setVisible(false);

        // set default gift
        int defaultId = (int) (TelletiaPokerApplication.getData("DefaultVirtualGoodId"));
        // Queued only for the current player, and only when a gift view exists.
        if (gift != null && player.isCurrentPlayer() && defaultId != -1) {
            gift.runOrQueue(new DefaultGoodGiftAction(this, defaultId));
        }
    }

    public void setGift(SkinImage gift) {
        // The old view is removed from its parent. A new one is built for the player's seat, and
        // adding it is deferred to ShowGiftAction through runOrQueue.
        if (this.gift != null) this.gift.remove();
        this.gift = new GiftEffectView(gift, player.getSeatPosition());
        runOrQueue(new ShowGiftAction(this));

    }

    private void initActions() {
        actions = new PlayerActions(player);
        actions.setTapListener(new PlayerChipTapListener(this));
        if (player.getSeatPosition() == 2) {
            // Only seat 2 can get the glow listener, and only when the table reports glow enabled.
            // The parent is cast to PokerTable, so the chip must already be in a table at this
            // point.
            boolean isEnable = ((PokerTable)getParent()).isGlowEnabled();
            if(isEnable)
                actions.setGlowListener(new GlowAnimationListener(this));
        }
    }

    private void initCrown() {

        // Seats 0–2 use crown_left, placed from the avatar's x; seats 3–4 use crown_right, placed
        // from the avatar's width. The height factor applied to background.getTop() is 0.89, 0.88
        // or 0.85 by seat. Other positions leave crown null.
        switch (player.getSeatPosition()) {
            case 0:
            case 1:
                crown = new SkinImage(PokerTable.defaultSkin, "crown_left");
                crown.setPosition(avatar.getX() + crown.getWidth() * 0.13f, background.getTop() * 0.89f);
                break;
            case 2:
                crown = new SkinImage(PokerTable.defaultSkin, "crown_left");
                crown.setPosition(avatar.getX() + crown.getWidth() * 0.13f, background.getTop() * 0.88f);
                break;

            case 3:
            case 4:
                crown = new SkinImage(PokerTable.defaultSkin, "crown_right");
                crown.setPosition(avatar.getWidth() * 0.4f + crown.getWidth() * 1.3f, background.getTop() * 0.85f);
                break;
        }
    }

    private void initGlow() {
        glow = new SkinImage(PokerTable.defaultSkin, "player_glow");

        // The glow is centred on the background with its origin at its middle. The first alpha
        // action gives GlowAnimationListener an action to remove, and the glow stays hidden until
        // PlayChipEffectAction shows it.
        glow.setPosition(background.getWidth() / 2 - glow.getWidth() / 2, background.getHeight() / 2 - glow.getHeight() / 2);
        glow.setOrigin(glow.getWidth() / 2, glow.getHeight() / 2);

        //Initialize alpha effect
        Action effect = EffectFactory.createAlpha(1.0f);
        glow.addAction(effect);

        glow.setVisible(false);

    }

    private void initChatBubble() {
        chatBubble = new ChatBubble();
    }

    public void hideChatBubble() {
        if (chatBubble != null) {
            // The bubble is hidden by full transparency rather than by visibility, and it stops
            // receiving input.
            chatBubble.setColor(1, 1, 1, 0);
            chatBubble.setTouchable(Touchable.disabled);
        }
    }

    private void handleLoadResult(final ResourceEvent event) {
        // Only SUCCEEDED results are handled. Achievement results for this player are ignored.
        // Avatar results for this player carrying a Pixmap are applied. Anything else is
        // reported as an error.
        switch (event.getStatus()) {
            case SUCCEEDED:
                ImageRequest request = event.request;
                if (event.request != null && request.getParam("Achievement") != null && event.request.getParam("Achievement").equals(getPlayerName())) {
                    // achievement results need no handling here
                } else if (event.request != null && request.getParam("PixmapPlayerImage") != null && request.getParam("PixmapPlayerImage").equals(getPlayerName()) && (request.result.pixmap instanceof Pixmap)) {
                    onImageDownloaded(request.url, (Pixmap) request.result.pixmap);
                } else {
                    BaseApplication.reportError(new Throwable(), new String[]{"PlayerChip@event.bundle == null"});
                }
                break;
        }
    }


    /**
     * Invoked when a player image download result is received
     */
    private void onImageDownloaded(String imageUrl, final Pixmap respImage) {
        if (respImage == null) {
            BaseApplication.reportError(new Throwable(), new String[]{"FAILED Download - Player's Image, URL=" + imageUrl});
        } else {
            // The outline radius is half the image height, so a 128-pixel-high pixmap gives radius
            // 64; the outlined texture then replaces the avatar.
            int radius = (int) (respImage.getHeight() * 0.5);
            Texture img = AppUtil.createOutlineTexture(respImage, radius);
            setAvatarImage(img);
        }
    }
}
