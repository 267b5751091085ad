/*
 * Turns a configured button protocol into a runnable ButtonStyle. parseActionType maps protocol
 * names to OverlayType values and marks them with stateCode 100. createAction then either builds
 * the matching small action class from config values read under keyPrefix, or adds extra actions
 * to whatever the base class built. Facebook actions go through connectFacebookOrPrompt and
 * connectToFB, and dispatchPostActions routes integer post-action codes (3 share dialog, 5 account
 * refresh, 6 Open Graph post). fromProtocol builds a new instance from a config rewritten into an
 * FBOpenGraphPost action, and one login callback per instance is shared by the Google Play
 * actions.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;

public class ProtocolAction extends ClickAction {

    /**
     * Created lazily by getOrCreateCallback and kept for the life of this object, so every action
     * built from this instance shares it.
     */
    private LoginListener connectCallback;

    public ProtocolAction(ButtonStyle action) {
        super(action);
    }

    public ProtocolAction(Enum<?> type, int keyIndex) {
        super(type, keyIndex);
    }

    public ProtocolAction(String key) {
        super(key);
    }

    public ProtocolAction(ConfigReader config, String keyPrefix) throws ConfigException {
        super(config, keyPrefix);
    }

    /**
     * Returns the cached callback, creating it on the first call. Later calls ignore the activity
     * argument, so the callback keeps reporting to the first activity it was given.
     */
    LoginListener getOrCreateCallback(BaseActivity activity) {
        if (connectCallback == null) {
            connectCallback = new AccountConnectCallback(this, activity);
        }
        return connectCallback;
    }

    /**
     * Parses the interstitial settings from this action's config under keyPrefix. On a
     * ConfigException it logs the error locally and to the application's exception log, then
     * returns null, so callers must handle null.
     */
    public InterstitialConfig createInterstitial() {
        ConfigReader config = getConfig();
        InterstitialConfig interstitial;
        try {
            interstitial = new InterstitialConfig(config, keyPrefix);
        } catch (ConfigException ex) {
            String errorMessage = "Failed showing interstitial. [String Protocol =" + config.toString() + "] >>> exception >>> " + ex.getMessage();
            Logger.logError(this, errorMessage);
            BaseApplication.getInstance().logException(ex, errorMessage);
            interstitial = null;
        }

        return interstitial;
    }

    /**
     * There are three outcomes. If the base class built an action, extra actions are added to it.
     * If it built none and stateCode is not 100, the result is null. Otherwise the OverlayType
     * switch below builds a dedicated action from config values.
     */
    @Override
    public ButtonStyle createAction(final PopupContext screen) {
        ButtonStyle action = super.createAction(screen);
        if (action != null) {
            // When the base class built the action, its type must be a ButtonActionType, or this
            // cast throws.
            ButtonActionType extraType = (ButtonActionType) getType();
            addExtraActions(extraType, action, screen);
        } else if (stateCode != 100) {
            action = null;
        } else {
            try {
                // This branch runs only when stateCode is 100, the value parseActionType sets when
                // it returns an OverlayType.
                OverlayType actionType = (OverlayType) getType();
                boolean fbConnectPopupNeeded;
                ButtonStyle protocolAction = null;
                switch (actionType) {
                    case FBConnect:
                    case FBLike:
                    case FBPostPermission:
                    case FBOpenGraphPost:
                        // All four Facebook types read the same FBConnectPopupNeeded flag,
                        // defaulting to false. FbPostPermissionAction and FbOpenGraphPostAction
                        // pass it on to connectFacebookOrPrompt.
                        fbConnectPopupNeeded = getConfig().get(keyPrefix + "FBConnectPopupNeeded", false, false);
                        switch (actionType) {
                            case FBConnect:
                                protocolAction = new FbConnectAction(this, fbConnectPopupNeeded, screen);
                                break;
                            case FBLike:
                                protocolAction = new FbLikeAction(this, fbConnectPopupNeeded, screen);
                                break;
                            case FBPostPermission:
                                protocolAction = new FbPostPermissionAction(this, fbConnectPopupNeeded, screen);
                                break;
                            case FBOpenGraphPost:
                                // The result of this call is discarded, and postOpenGraph builds
                                // the data again when it runs. A config that fails here still
                                // throws ConfigException, which turns the button into
                                // ButtonStyle.NONE.
                                ProtocolRegistry.getInstance().getOpenGraphFactory().createOpenGraphData(getConfig(), keyPrefix);
                                protocolAction = new FbOpenGraphPostAction(this, fbConnectPopupNeeded, screen);
                                break;
                            default:
                                break;
                        }
                        break;
                    case BuyGamePermission:
                        protocolAction = new BuyGamePermissionAction(this);
                        break;
                    case Leaderboard:
                        protocolAction = new LeaderboardAction(this, screen);
                        break;
                    case EnterPlatinumZone:
                        protocolAction = new EnterPlatinumZoneAction(this, screen);
                        break;
                    case ShowToast:
                        String toastMessage = getConfig().getString(keyPrefix + "Text", true);
                        protocolAction = new ShowToastAction(this, toastMessage);
                        break;
                    case Finish:
                        protocolAction = new FinishAction(this, screen);
                        break;
                    case StatsEvent:
                        StatsEvent statsEvent = new StatsEvent(getConfig(), keyPrefix);
                        protocolAction = new StatsEventAction(this, statsEvent);
                        break;
                    case VerifyEmail:
                        protocolAction = new VerifyEmailAction(this);
                        break;
                    case LeaveGameTable:
                        // TableId defaults to null when the key is absent.
                        String tableId = getConfig().get(keyPrefix + "TableId", false, (String) null);
                        protocolAction = new LeaveGameTableAction(this, tableId);
                        break;
                    case Notify:
                        // Async defaults to false, so NotifyAction passes true to showMessage
                        // unless the config sets Async.
                        boolean async = getConfig().get(keyPrefix + "Async", false, false);
                        String message = getConfig().getString(keyPrefix + "Message", true);
                        protocolAction = new NotifyAction(this, message, async);
                        break;
                    case ToolTip:
                        protocolAction = new ToolTipAction(this);
                        break;
                    case GuestLogin:
                        protocolAction = new GuestLoginAction(this, screen);
                        break;
                    case Claim:
                        // BonusId defaults to 0, which ClaimBonusAction treats as nothing to
                        // claim.
                        int bonusId = getConfig().get(keyPrefix + "BonusId", false, 0);
                        protocolAction = new ClaimBonusAction(this, bonusId);
                        break;
                    case GPConnect:
                        protocolAction = new GpConnectAction(this, screen);
                        break;
                    case GPShowLeaderboard:
                        String leaderboardId = getConfig().getString(keyPrefix + "GPLeaderboardId", true);
                        protocolAction = new GpShowLeaderboardAction(this, screen, leaderboardId);
                        break;
                    case GPShowAchievements:
                        protocolAction = new GpShowAchievementsAction(this, screen);
                        break;
                    case StandUpPlayer:
                        protocolAction = new StandUpPlayerAction(this);
                        break;
                    case LinkToMarket:
                        // This read alone checks getConfig for null; a missing config gives
                        // linkAndExit false.
                        boolean linkAndExit = getConfig() != null && getConfig().get(keyPrefix + "LinkAndExit", false, false);
                        protocolAction = new LinkToMarketAction(this, linkAndExit, screen);
                        break;
                    case PostUrl:
                        // The data is built once, when the action is created, and PostUrlAction
                        // holds it for every run.
                        OpenGraphData post = ProtocolRegistry.getInstance().getOpenGraphFactory().createOpenGraphData(getConfig(), keyPrefix);
                        protocolAction = new PostUrlAction(this, post);
                        break;
                    case RejoinTour:
                        protocolAction = new RejoinTourAction(this);
                        break;
                    case BuyChallengeExtraTime:
                        // Id defaults to -1, which both challenge actions treat as no challenge.
                        // DismissChallenge reuses the variable, because the whole switch shares
                        // one scope.
                        int challengeId = getConfig().get(keyPrefix + "Id", false, -1);
                        protocolAction = new BuyChallengeExtraTimeAction(this, challengeId);
                        break;
                    case DismissChallenge:
                        challengeId = getConfig().get(keyPrefix + "Id", false, -1);
                        protocolAction = new DismissChallengeAction(this, challengeId);
                        break;
                    default:
                        // An OverlayType with no case here yields a null action; EnterVideoPoker,
                        // for example, is parsed by parseActionType but has no case.
                        protocolAction = null;
                }

                onActionCreated(actionType, protocolAction, screen);
                action = protocolAction;
            } catch (ConfigException ex) {
                // A config error while reading parameters returns ButtonStyle.NONE rather than
                // null, and the failure is logged with the type and config.
                action = ButtonStyle.NONE;
                Logger.logError(this, ex);
                BaseApplication.getInstance().logException(ex, "Failed parsing " + getType() + " with params " + getConfig());
            }
        }

        return action;
    }

    private void onActionCreated(OverlayType actionType, ButtonStyle action, PopupContext screen) {

    }

    /**
     * Only the Interstitial type adds anything. Its config is parsed from the same keys, and when
     * its type is 2 an InterstitialAction is attached to the action. Any exception here, a config
     * error included, is only logged, and createAction still returns the action.
     */
    private void addExtraActions(ButtonActionType extraType, ButtonStyle action, PopupContext screen) {
        if (extraType != null) {
            try {
                switch (extraType) {
                    case Interstitial:
                        InterstitialConfig interstitialConfig = new InterstitialConfig(getConfig(), keyPrefix);
                        switch (interstitialConfig.type) {
                            case 2:
                                action.addActions(new InterstitialAction(this));
                            default:
                                break;
                        }
                    default:
                        break;
                }
            } catch (Exception ex) {
                Logger.logError(this, ex, "Failed to Add Extra Action to " + extraType);
            }
        }
    }

    @Override
    protected ButtonStyle createSpecialAction(PopupContext screen) {
        // The screen is marked handled before the name is checked, so it stays handled even when
        // no special action matches and null is returned.
        screen.setHandled(true);
        ButtonStyle action = null;
        // a ServerRequest action names its message apart from its type
        String name = getType() == ButtonActionType.ServerRequest ? getMessageName() : actionName;
        // name must be non-null, since a switch on a null String throws NullPointerException.
        switch (name) {
            case "FindASeat":
            case "JoinRush":
                // Both names build a SeatAction, and the name decides which seat request it
                // carries.
                action = createJoinSeatAction(screen, name);
                break;
            case "PlatinumCheck":
                action = createPlatinumCheckAction();
            default:
                break;
        }

        return action;
    }

    private ButtonStyle createPlatinumCheckAction() {
        return new PlatinumCheckAction(this);
    }

    /**
     * Reads the table description from config; any exception while parsing is logged and gives
     * null. For JoinRush the request is always a JoinRushRequest. For FindASeat the pace decides:
     * RUSH also gives a JoinRushRequest, and any other pace gives a FindSeatRequest that carries
     * the show-buy-in value as well.
     */
    private ButtonStyle createJoinSeatAction(PopupContext screen, String name) {
        TableInfo info;
        try {
            info = new TableInfo(getConfig(), keyPrefix, ErrorType.BUTTON);
        } catch (Exception e) {
            Logger.logError(this, e);
            return null;
        }

        ListCode listCode = info.getTurnDuration();
        GameStyle gameStyle = info.getGameStyle();
        GameType gameType = info.getGameType();
        GamePace gamePace = info.getGamePase();
        GameCategory gameCategory = info.getGameCategory();
        // The value from getCategory is used as the minimum player count and passed first to each
        // request builder.
        int minPlayers = info.getCategory();

        RoomRequest seatRequest;
        switch (name) {
            case "JoinRush":
                seatRequest = JoinRushRequest.build(minPlayers, listCode, gameStyle, gameType, gamePace, gameCategory);
                break;
            case "FindASeat":
            default:
                switch (gamePace) {
                    case RUSH:
                        seatRequest = JoinRushRequest.build(minPlayers, listCode, gameStyle, gameType, gamePace, gameCategory);
                        break;
                    default:
                        seatRequest = FindSeatRequest.build(minPlayers, listCode, gameStyle, gameType, gamePace, info.getShowBuyIn(), gameCategory);
                        break;
                }
                break;
        }

        // The room config is built from the same values whichever request was chosen.
        RoomConfig settings = RoomFactory.create(listCode, gameStyle, gameType, gamePace, gameCategory, minPlayers);
        return new SeatAction(this, screen, seatRequest, settings);
    }

    @Override
    protected Enum<?> parseActionType(String value) {
        Enum<?> type = null;
        if (value.equals("BuyGamePermission")) {
            type = OverlayType.BuyGamePermission;
        } else if (value.equals("EnterVideoPoker")) {
            type = OverlayType.EnterVideoPoker;
        } else if (value.equals("Leaderboard")) {
            type = OverlayType.Leaderboard;
        } else if (value.equals("EnterPlatinumZone")) {
            type = OverlayType.EnterPlatinumZone;
        } else if (value.equals("ShowToast")) {
            type = OverlayType.ShowToast;
        } else if (value.equals("Finish")) {
            type = OverlayType.Finish;
        } else if (value.equals("StatsEvent")) {
            type = OverlayType.StatsEvent;
        } else if (value.equals("FBConnect")) {
            type = OverlayType.FBConnect;
        } else if (value.equals("FBPostPermission")) {
            type = OverlayType.FBPostPermission;
        } else if (value.equals("FBLike")) {
            type = OverlayType.FBLike;
        } else if (value.equals("FBOpenGraphPost")) {
            type = OverlayType.FBOpenGraphPost;
        } else if (value.equals("VerifyEmail")) {
            type = OverlayType.VerifyEmail;
        } else if (value.equals("LeaveGameTable")) {
            type = OverlayType.LeaveGameTable;
        } else if (value.equals("Notify")) {
            type = OverlayType.Notify;
        } else if (value.equals("ToolTip")) {
            type = OverlayType.ToolTip;
        } else if (value.equals("GuestLogin")) {
            type = OverlayType.GuestLogin;
        } else if (value.equals("Claim")) {
            type = OverlayType.Claim;
        } else if (value.equals("GPConnect")) {
            type = OverlayType.GPConnect;
        } else if (value.equals("GPShowLeaderboard")) {
            type = OverlayType.GPShowLeaderboard;
        } else if (value.equals("GPShowAchievements")) {
            type = OverlayType.GPShowAchievements;
        } else if (value.equals("StandUp")) {
            type = OverlayType.StandUpPlayer;
        } else if (value.equals("LinkToMarket")) {
            type = OverlayType.LinkToMarket;
        } else if (value.equals("PostUrl")) {
            type = OverlayType.PostUrl;
        } else if (value.equals("RejoinTour")) {
            type = OverlayType.RejoinTour;
        } else if (value.equals("BuyExtraTime")) {
            type = OverlayType.BuyChallengeExtraTime;
        } else if (value.equals("DismissChallenge")) {
            type = OverlayType.DismissChallenge;
        }

        // 100 marks a type that this class builds itself in createAction
        if (type != null) {
            stateCode = 100;
        }

        // An unmatched value leaves stateCode as it was and falls back to the base parser.
        return type == null ? super.parseActionType(value) : type;
    }


    /**
     * Without a Facebook link (login type 1) and with the popup flag set, the user is asked first. Yes hands
     * postActions to PopupButtonAction, and No carries no action. Otherwise it connects straight
     * away.
     */
    void connectFacebookOrPrompt(boolean fbConnectPopupNeeded, PopupContext screen, int... postActions) {
        StringTable strings = BaseApplication.getInstance().getStringTable();
        if (!DeviceUtils.isLinked(1) && fbConnectPopupNeeded) {
            PopupBuilder builder = ProtocolRegistry.getInstance().getOpenGraphFactory().createPopup();
            builder.setTexts(strings.get("FB_REGISTER"), null, strings.get("MUST_CONNECT_FB_MESSAGE"));

            builder.setButtons(new PopupButton(new PopupButtonAction(this, screen, postActions), strings.get("BUTTON_YES")),
                    new PopupButton(strings.get("BUTTON_NO")));

            screen.showPopup(builder);
        } else {
            connectToFB(screen, postActions);
        }
    }

    /**
     * Runs the codes in array order, so {6, 3} posts Open Graph before the share dialog opens.
     * Unknown codes are skipped, a duplicate code runs its handler again, and a null array does
     * nothing. Each handler receives the whole array, not only its own code.
     */
    final void dispatchPostActions(PopupContext screen, int[] postActions) {
        if (postActions != null) {
            for (int i = 0; i < postActions.length; i++) {
                int currPostAction = postActions[i];
                switch (currPostAction) {
                    case 3:
                        showShareDialog(screen, postActions);
                        break;
                    case 5:
                        refreshFbAccount(screen, postActions);
                        break;
                    case 6:
                        postOpenGraph(screen, postActions);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Without the publish_actions permission, it refreshes the Facebook account instead and passes
     * the same codes along. With the permission, the data is rebuilt from this action's config,
     * and a ConfigException means nothing is posted.
     */
    private void postOpenGraph(PopupContext screen, int[] postActions) {
        Logger.logDebug(this.getClass().getName(), "fbOpenGraphPostAction");
        if (!FacebookManager.hasPermission("publish_actions")) {
            Logger.logDebug(this.getClass().getName(), "fbPostPermissionAction");
            refreshFbAccount(screen, postActions);
        } else {
            Logger.logDebug(this.getClass().getName(), "fbOpenGraphPostAction starting to fbOpenGraphPostAction");
            OpenGraphData data = null;
            try {
                data = ProtocolRegistry.getInstance().getOpenGraphFactory().createOpenGraphData(getConfig(), keyPrefix);
            } catch (ConfigException ex) {
                // nothing is posted without data
            }
            if (data != null) {
                ArrayList<OpenGraphData> parms = new ArrayList<>();
                parms.add(data);
                new PublishOpenGraphTask().execute(parms);
            }
        }
    }

    private void showShareDialog(PopupContext screen, int[] postActions) {
        // Nothing is shown when the URL config has no share URL.
        String shareUrl = TelletiaPokerApplication.getInstance().getGameState().getUrls().shareUrl;
        if (shareUrl != null) {
            ShareContent content = new ShareContent(shareUrl);
            SharePopup popup = new SharePopup(screen.getActivity(), content);
            popup.setListener(new SharePopupListener(popup));
            popup.show();
        }
    }

    private void refreshFbAccount(PopupContext screen, int[] postActions) {
        // The codes and the screen go to ShareCallback unchanged, including the code that led
        // here.
        FacebookSharing.forShare(screen).register(new ShareCallback(this, postActions, screen));
    }

    /**
     * Looks for code 6 and returns false for a null or empty array. For example, {5, 6} gives true
     * and {3, 5} gives false.
     */
    boolean needsOpenGraphPost(int[] postActions) {
        boolean needsOpenGraphPost = false;
        if (postActions != null && postActions.length != 0) {
            for (int currAction : postActions) {
                if (currAction == 6) {
                    return true;
                }
            }
        }
        return needsOpenGraphPost;
    }

    protected void connectToFB(final PopupContext screen, final int[] actions) {
        Logger.logDebug(this.getClass().getName(), "connectToFB");
        SocialLoginManager facebook = SocialLoginManager.getInstance();
        // Login type 1 is the same type that connectFacebookOrPrompt checks with
        // DeviceUtils.isLinked. The callback keeps this action, the screen and the codes.
        FacebookSessionRequest request = FacebookRequests.connect(1, new FacebookConnectCallback(this, screen, actions));
        facebook.loginWithCallback(request);
    }

    /**
     * Copies extramap and forces its action to FBOpenGraphPost. The post URL is stored under
     * ActionParamExtraData plus the PostProtocolKey value, or RequestUrl when that key is absent.
     * Without a Facebook link (login type 1), FBConnectPopupNeeded is also set to true.
     */
    private static ConfigReader buildOpenGraphProtocol(ConfigReader extramap, String keyPrefix, OpenGraphData data) throws ConfigException {
        ConfigReader constraintsReader;
        ConfigReader map = new ConfigReader();
        map.putAll(extramap);
        map.put(keyPrefix + "Action", OverlayType.FBOpenGraphPost.name());
        // For example, with keyPrefix "A." and PostProtocolKey "ShareUrl", the URL is stored under
        // "A.ActionParamExtraData.ShareUrl".
        String key = extramap.get("PostProtocolKey", false, "RequestUrl");
        map.put(keyPrefix + "ActionParamExtraData." + key, data.url);
        if (!DeviceUtils.isLinked(1)) {
            map.put(keyPrefix + "ActionParamExtraData.FBConnectPopupNeeded", Boolean.TRUE.toString());
        }
        constraintsReader = map;

        return constraintsReader;
    }

    /**
     * Returns null when extramap has no entry for keyPrefix plus urlKey. Otherwise it first writes
     * PostProtocolKey into the caller's own extramap, so the caller sees that entry. It then
     * builds the Open Graph data, rewrites a copy into an FBOpenGraphPost protocol, and constructs
     * a new ProtocolAction from it. A ConfigException from any of these steps propagates to the
     * caller.
     */
    public static ProtocolAction fromProtocol(ConfigReader extramap, String keyPrefix, String urlKey) throws ConfigException {
        ProtocolAction action;
        if (!extramap.containsKey(keyPrefix + urlKey)) {
            action = null;
        } else {
            extramap.put("PostProtocolKey", urlKey);
            OpenGraphData data = ProtocolRegistry.getInstance().getOpenGraphFactory().createOpenGraphData(extramap, keyPrefix);
            ConfigReader map = buildOpenGraphProtocol(extramap, keyPrefix, data);
            action = new ProtocolAction(map, keyPrefix);
        }

        return action;
    }
}
