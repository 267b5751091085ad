package alnovio;

import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.protocol.dataobjects.PaymentMethodsDataList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of the protocol: for each message kind on the wire (the "~Type" of a server
 * frame, the enum constant name of ErrorType, GameListType or MessageCode) the handler that
 * reads the frame into messages; the ExtraData loaders by their "~Type"; and the data factory
 * behind every factory getter. The application creates one (BaseApplication.createProtocolRegistry(),
 * AppProtocolRegistry) which becomes the instance; getInstance() makes a default one otherwise.
 */
public class ProtocolRegistry {

    /** Root key of a server frame naming its kind. */
    public static final String TYPE_KEY = "~Type";

    private static ProtocolRegistry instance;

    private final Map<String, MessageKind> kinds = new HashMap<String, MessageKind>();
    private final Map<String, BaseActions> handlers = new HashMap<String, BaseActions>();
    private final Map<String, ExtraDataLoader> loaders = new HashMap<String, ExtraDataLoader>();
    private final BaseDataFactory factory;
    private final OpenGraphFactory openGraphFactory;

    /** A parser of one message from a frame (the (ConfigReader, prefix) constructors). */
    public interface Parser {
        BaseMessage parse(ConfigReader reader, String prefix) throws ConfigException;
    }

    /** A handler that adds the one message its parser reads, under a fixed sub-prefix. */
    public static class ParserActions extends BaseActions {
        private final Parser parser;
        private final String subPrefix;

        public ParserActions(Parser parser, String subPrefix) {
            this.parser = parser;
            this.subPrefix = subPrefix;
        }

        @Override
        public void addActions(List<Action> actions, ConfigReader reader, String prefix) throws ConfigException {
            BaseMessage message = parser.parse(reader, prefix + subPrefix);
            if (message != null) {
                actions.add(message);
            }
        }
    }

    /** A reader of one ExtraData object (any model class). */
    public interface ObjectParser {
        Object parse(ConfigReader reader, String prefix) throws ConfigException;
    }

    /** A loader that builds one object type through its parser. */
    public static class ParserLoader extends ExtraDataLoader {
        private final ObjectParser parser;

        public ParserLoader(String key, ObjectParser parser) {
            super(key);
            this.parser = parser;
        }

        @Override
        protected Object create(ConfigReader reader, String prefix) throws ConfigException {
            return parser.parse(reader, prefix);
        }
    }

    public ProtocolRegistry() {
        instance = this;
        factory = createFactory();
        openGraphFactory = new OpenGraphFactory();
        registerHandlers();
        registerLoaders();
        registerActions(ActionRegistry.getInstance());
    }

    public static synchronized ProtocolRegistry getInstance() {
        if (instance == null) {
            new ProtocolRegistry();
        }
        return instance;
    }

    /** The app's data factory; ExtraDataFactory by default. */
    protected BaseDataFactory createFactory() {
        return new ExtraDataFactory();
    }

    // ------------------------------------------------------------------ registration

    public void register(MessageKind kind, BaseActions handler) {
        kinds.put(kind.getKey(), kind);
        handlers.put(kind.getKey(), handler);
    }

    public void register(MessageKind kind, Parser parser) {
        register(kind, new ParserActions(parser, ""));
    }

    public void registerLoader(ExtraDataLoader loader) {
        loaders.put(loader.getKey(), loader);
    }

    /** The handlers of every kind the client reads. An app registry may add or replace some. */
    protected void registerHandlers() {
        final BaseDataFactory f = factory;
        register(ErrorType.CONNECTION_ESTABLISHED, ConnectionEstablished::new);
        register(ErrorType.LIST_SERVERS, ServerListMessage::new);
        register(ErrorType.SERVER_NOTIFY, ServerNotifyData::new);
        register(ErrorType.SERVER_SAVED_DATA, TableSavedData::new);
        register(ErrorType.SERVER_POPUP, (r, p) -> f.createGamePopup(r, p));
        register(ErrorType.GAME_SETTINGS, ProtocolRegistry::readGameSettings);
        register(ErrorType.TABLE_DATA, new ParserActions((r, p) -> new GameState(r, p, ErrorType.TABLE_DATA), "Table."));
        register(ErrorType.CHAT_MESSAGE, (r, p) -> new ChatMessage(r, p, ErrorType.CHAT_MESSAGE));
        register(ErrorType.LIST_AVATARS, AvatarListData::new);
        register(ErrorType.LIST_COUNTRIES, CountryList::new);
        register(ErrorType.LIST_ASSET_ITEMS, AssetGroup::new);
        register(ErrorType.LIST_PAYMENT_METHODS, PaymentMethodsDataList::new);
        register(ErrorType.SET_EXPRESS_CHECKOUT, ExpressCheckoutMessage::new);
        register(ErrorType.GOOGLE_VERIFIED_TRANSACTION, VerifiedTransactionMessage::new);
        register(ErrorType.AMAZON_VERIFIED_TRANSACTION, AmazonVerifiedTransaction::new);
        register(ErrorType.CLAIM_PROMOTION, ClaimPromotion::new);
        register(ErrorType.LIST_CONVERSATIONS, ProtocolRegistry::readConversations);
        register(ErrorType.LIST_CONVERSATION_MESSAGES, ConversationMessageList::new);
        register(ErrorType.NEW_CONVERSATION_MESSAGE, ProtocolRegistry::readConversationMessage);
        register(ErrorType.BUDDY_UPDATE, BuddyUpdate::new);
        register(ErrorType.LIST_TIMED_BONUS_STEPS, TimedBonusStepListData::new);
        register(ErrorType.GAME_ACTIONS, new TimedBonusGameActions());
        register(ErrorType.LOGIN_INFO, ProtocolRegistry::readLoginInfo);
        register(ErrorType.ACCOUNT_INFO, ProtocolRegistry::readAccountInfo);
        register(ErrorType.ACCOUNT_BALANCE_UPDATE, ProtocolRegistry::readBalanceUpdate);
        register(ErrorType.SERVER_ERROR, ServerEvent::new);
        register(ErrorType.LIST_PLAYER_INFO, ProtocolRegistry::readBuddies);
        register(ErrorType.LIST_PROMOTIONS, ProtocolRegistry::readPromotions);
        register(ErrorType.CREATE_PROMOTION, CreatePromotionMessage::new);
        register(ErrorType.PROMOTION_NOTIFICATION, (r, p) -> new SimpleMessage(ErrorType.PROMOTION_NOTIFICATION));
        register(ErrorType.FRIENDS_INVITATION, FriendsInvitationMessage::new);
        register(ErrorType.LIST_DAILY_BONUSES, ProtocolRegistry::readDailyBonuses);
        register(PurchaseMessageType.PURCHASE_DISMISSED, (r, p) -> new SimpleMessage(PurchaseMessageType.PURCHASE_DISMISSED));

        register(GameListType.START_ROUND, new DealPlayersActions());
        register(GameListType.TIMED_BONUS, new TimedBonusActions());
        register(GameListType.LIST_ROOMS, RoomList::new);
        register(GameListType.LIST_RUSH_CATEGORIES, RushCategoryList::new);
        register(GameListType.LIST_TABLES, TableList::new);
        register(GameListType.LIST_TOUR_TYPES, TourTypeList::new);
        register(GameListType.LIST_TOUR_TABLES, TourTableList::new);
        register(GameListType.LIST_VIRTUAL_GOODS, VirtualGoodsList::new);
        register(GameListType.GOODS_DELIVERY, GoodsDelivery::new);
        register(GameListType.BUDDY_REQUEST_DELIVERY, BuddyRequest::new);
        register(GameListType.GAME_PERMISSION, PermissionPopup::new);
        register(GameListType.PLAYER_INFO, (r, p) -> new PlayerStatsData(r, p, GameListType.PLAYER_INFO));
        register(GameListType.LOTTERY_DRAW, LotteryDrawData::new);

        for (MessageCode code : MessageCode.values()) {
            register(code, code == MessageCode.UPDATE_POTS ? new PotsGameActions() : new GameActionsFactory(code));
        }
    }

    /**
     * Reads LIST_DAILY_BONUSES and keeps today's bonus as the app's daily bonus state, which the
     * lobby checks (BaseActivity.checkDailyBonus) when the message reaches it. A state of the same
     * day is kept as it is, so a bonus already shown is not shown again.
     */
    private static BaseMessage readDailyBonuses(ConfigReader reader, String prefix) throws ConfigException {
        DailyBonusList list = new DailyBonusList(reader, prefix);
        BaseApplication app = BaseApplication.getInstance();
        DailyBonusState today = list.getCurrent();
        if (app != null && today != null) {
            DailyBonusState held = app.getStringTable().getDailyBonusState();
            if (held == null || held.day != today.day) {
                app.getStringTable().setDailyBonusState(today);
            }
        }
        return list;
    }

    /**
     * Reads GAME_SETTINGS (sent at each login) and starts loading the menus' dynamic links from
     * the settings' file; without one the links complete at once, empty (DynamicLinksManager).
     * The must-download images start too, so the splash's MustDownloadImages step completes.
     * The age gate's flags are kept (LaunchState, StringTable): a gate the server forces on a
     * device where the player has not confirmed it (AgeGateFragment.CONFIRMED) is to be confirmed
     * there (age-gate status 0), and its screen is asked for (SM_SHOW_AGE_GATE).
     */
    private static BaseMessage readGameSettings(ConfigReader reader, String prefix) throws ConfigException {
        GameSettingsData settings = new GameSettingsData(reader, prefix, ErrorType.GAME_SETTINGS);
        // The constructor takes the kind but does not keep it; the cache files settings by kind.
        settings.kind = ErrorType.GAME_SETTINGS;
        // The same section's widget part applies itself: dynamic resources, the login timer and
        // the default virtual good id the seats read (DefaultVirtualGoodId, -1 when none).
        new GameWidgetSettings(reader, prefix);
        DynamicLinksManager.INSTANCE.load(settings.dynamicLinksUrl);
        ImageDownloader.getInstance().startMustDownloads();
        LaunchState.getInstance().setAgeGateForced(reader.getBoolean(prefix + "AgeGateForced", false, false));
        BaseApplication.getInstance().getStringTable().setGameSettingsOpen(reader.getBoolean(prefix + "AgeGateRefused", false, false));
        DeviceUtils device = DeviceUtils.getInstance();
        if (LaunchState.getInstance().isAgeGateForced() && device.getAgeGateStatus() != AgeGateFragment.CONFIRMED) {
            device.setAgeGateStatus(0);
            SystemMessageHub.post(StateMachineMessageType.SM_SHOW_AGE_GATE, new WrappedMessage(StateMachineMessageType.SM_SHOW_AGE_GATE, null));
        }
        return settings;
    }

    /**
     * Reads LOGIN_INFO and starts the app's session with the user id and login type the server
     * accepted, and the player's experience level (the top bar's rank; 0 for keys not sent).
     * ACCOUNT_INFO, which follows, completes the pending login (Network.Conductor).
     */
    private static BaseMessage readLoginInfo(ConfigReader reader, String prefix) throws ConfigException {
        LoginInfo info = new LoginInfo(reader, prefix);
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            StringTable state = app.getStringTable();
            state.setUserId(info.userId);
            state.setSession(new SessionInfo(parseUserId(info.userId), SessionManager.getInstance().getLoginToken(), info.loginType));
            app.getGameState().setExperienceLevel(new ExperienceLevelStatus(reader, prefix));
        }
        return info;
    }

    /**
     * Reads ACCOUNT_INFO and keeps the player's id, name, balances and experience level (the top
     * bar's rank) as the app's state.
     */
    private static BaseMessage readAccountInfo(ConfigReader reader, String prefix) throws ConfigException {
        AccountInfo info = new AccountInfo(reader, prefix);
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            StringTable state = app.getStringTable();
            state.setUserId(info.userId);
            state.setDisplayName(info.name);
            state.setBalance(info.balance);
            state.setCashBalance(info.cashBalance);
            app.getGameState().setExperienceLevel(new ExperienceLevelStatus(reader, prefix));
        }
        return info;
    }

    /** Reads LIST_PLAYER_INFO and keeps how many of its friends (relation 3) are online (the top bar's friends counter). */
    private static BaseMessage readBuddies(ConfigReader reader, String prefix) throws ConfigException {
        PlayerInfoListMessage list = new PlayerInfoListMessage(reader, prefix);
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            int online = 0;
            for (BaseMessage entry : list.getElements()) {
                online += ((BuddyEntry) entry).online && ((BuddyEntry) entry).relation == 3 ? 1 : 0;
            }
            app.getGameState().setFriendsOnlineCount(online);
        }
        return list;
    }

    /** Reads LIST_PROMOTIONS and keeps how many promotions wait (the top bar's gift counter). */
    private static BaseMessage readPromotions(ConfigReader reader, String prefix) throws ConfigException {
        PromotionListMessage list = new PromotionListMessage(reader, prefix);
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            app.getGameState().setGiftCount(list.promotions.length);
            app.getPlayer().hasGifts = list.promotions.length > 0;
        }
        return list;
    }

    /** Reads ACCOUNT_BALANCE_UPDATE and keeps the new balances (the cash one only when sent). */
    private static BaseMessage readBalanceUpdate(ConfigReader reader, String prefix) throws ConfigException {
        BalanceUpdate update = new BalanceUpdate(reader, prefix);
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            StringTable state = app.getStringTable();
            state.setBalance(update.balance);
            if (update.cashBalance >= 0) {
                state.setCashBalance(update.cashBalance);
            }
        }
        return update;
    }

    /** Reads LIST_CONVERSATIONS and keeps its count of new conversations (the inbox badge). */
    private static BaseMessage readConversations(ConfigReader reader, String prefix) throws ConfigException {
        ConversationList list = new ConversationList(reader, prefix);
        setNewConversations(list.newConversation);
        return list;
    }

    /** Reads NEW_CONVERSATION_MESSAGE and keeps its count of new conversations when it has one. */
    private static BaseMessage readConversationMessage(ConfigReader reader, String prefix) throws ConfigException {
        ConversationMessage message = new ConversationMessage(reader, prefix);
        if (message.newConversations >= 0) {
            setNewConversations(message.newConversations);
        }
        return message;
    }

    private static void setNewConversations(int count) {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            app.getStringTable().setInboxCount(count);
            app.getPlayer().badgeCount = count;
        }
    }

    /** The numeric user id of the session; 0 when the server's id is not a number. */
    private static int parseUserId(String userId) {
        try {
            return Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ExtraData loaders, keyed by the class name the "~Type" gives. */
    protected void registerLoaders() {
        registerLoader(new ParserLoader("Style", Style::new));
        registerLoader(new ParserLoader("FontStyle", FontStyle::new));
        registerLoader(new ParserLoader("PopupScreenTiming", PopupScreenTiming::new));
        registerLoader(new ParserLoader("PopupTimingData", PopupScreenTiming::new));
        registerLoader(new ParserLoader("ProtocolAction", (r, p) -> factory.readAction(r, p)));
        registerLoader(new ParserLoader("CategoryInfo", CategoryInfo::new));
    }

    /** The action builders that ActionRegistry hands out by id. */
    protected void registerActions(ActionRegistry registry) {
        registry.register(GameListType.TIMED_BONUS.getId(), handlers.get(GameListType.TIMED_BONUS.getKey()));
    }

    // ------------------------------------------------------------------ look-ups

    /** The handler of a wire key, or null. */
    public BaseActions getHandler(String key) {
        return handlers.get(key);
    }

    /** The ExtraData loader of a "~Type", or null. */
    public Object getLoader(String type) {
        return loaders.get(type);
    }

    /**
     * Reads a server frame: its root "~Type" picks the handler, which reads the payload keys at
     * the root. An unknown kind gives no message.
     */
    public List<Action> parse(ConfigReader frame) throws ConfigException {
        List<Action> actions = new ArrayList<Action>();
        String key = frame.getString(TYPE_KEY, true);
        BaseActions handler = getHandler(key);
        if (handler == null) {
            Logger.error(this, "no handler for frame kind ", key);
        } else {
            handler.addActions(actions, frame, "");
        }
        return actions;
    }

    // ------------------------------------------------------------------ factories

    public BaseDataFactory getFactory() {
        return factory;
    }

    public BaseDataFactory getPopupFactory() {
        return factory;
    }

    public BaseDataFactory getButtonFactory() {
        return factory;
    }

    public BaseDataFactory getMessageFactory() {
        return factory;
    }

    public BaseDataFactory getActionFactory() {
        return factory;
    }

    public BaseDataFactory getRequestParser() {
        return factory;
    }

    /** A new popup to fill in code (texts, buttons) and then build. */
    public PopupBuilder getBuilder() {
        return new PopupBuilder();
    }

    public OpenGraphFactory getOpenGraphFactory() {
        return openGraphFactory;
    }
}
