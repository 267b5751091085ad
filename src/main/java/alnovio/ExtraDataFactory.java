/*
 * Turns config sections into model objects: each overridden base-factory hook either forwards to a
 * public method here or constructs a concrete class directly, so callers holding the base factory
 * get these types. The main branching is in readExtraDataOfType, which picks a Popup subclass from
 * the numeric Type key under the prefix and falls back to a plain Popup for codes it doesn't list.
 * readActionOptional lets callers such as TimedBonus and TooltipDialog, which cast the registry's
 * factory to this class, read an action only when its Action key is present.
 */
package alnovio;

public class ExtraDataFactory extends BaseDataFactory {
   /**
    * Action hooks from a ButtonStyle, an enum code with sub-code, or a name all end in a
    * ProtocolAction constructor.
    */
   @Override
   public ClickAction createFromCeh(ButtonStyle ceh) {
      return this.createAction(ceh);
   }

   @Override
   public ClickAction createFromEnum(Enum code, int subCodeVal) {
      return this.createActionFromEnum(code, subCodeVal);
   }

   @Override
   public ClickAction createFromString(String actionName) {
      return this.createActionFromName(actionName);
   }

   /**
    * The base hook yields an empty Popup through createExtraData.
    */
   @Override
   public PopupModel createBase() {
      return this.createExtraData();
   }

   @Override
   public MenuRequest readDecision(ConfigReader s, String prefix) throws ConfigException {
      return this.readDecisionRule(s, prefix);
   }

   @Override
   public BetRules readBetRules2(ConfigReader s, String prefix) throws ConfigException {
      return this.readBetRules(s, prefix);
   }

   /**
    * Promotions come back as GameSettingsData, built with a null third argument.
    */
   @Override
   public PromotionBase readPromotion(ConfigReader s, String prefix) throws ConfigException {
      return this.createPromotion(s, prefix);
   }

   @Override
   public PopupModel readExtraData(ConfigReader s, String prefix) throws ConfigException {
      return this.readExtraDataItem(s, prefix);
   }

   /**
    * Rewards come back as OfferItem read from the same prefix.
    */
   @Override
   public PopupButton readReward(ConfigReader s, String prefix) throws ConfigException {
      return this.readRewardRule(s, prefix);
   }

   @Override
   public ClickAction readAction(ConfigReader s, String prefix) throws ConfigException {
      return this.readActionItem(s, prefix);
   }

   /**
    * Series, tables, tournaments, links and style data are built directly by their constructors
    * without a helper method.
    */
   @Override
   public SessionState readSeries(ConfigReader s, String prefix) throws ConfigException {
      return new ServerSessionState(s, prefix);
   }

   public GameSettingsData createPromotion(ConfigReader s, String prefix) throws ConfigException {
      return new GameSettingsData(s, prefix, null);
   }

   @Override
   public BuildConfig readTable(ConfigReader s, String prefix) throws ConfigException {
      return new BuildConfigData(s, prefix);
   }

   @Override
   public GameMessage readTournament(ConfigReader s, String prefix) throws ConfigException {
      return new GameState(s, prefix, null);
   }

   public OfferItem readRewardRule(ConfigReader s, String prefix) throws ConfigException {
      return new OfferItem(s, prefix);
   }

   /**
    * Builds an OfferItem from a ButtonStyle instead of config keys.
    */
   public OfferItem createReward(ButtonStyle ceh, String prefix) {
      return new OfferItem(ceh, prefix);
   }

   @Override
   public OverlayItem readLink(ConfigReader s, String prefix) throws ConfigException {
      return new DynamicLink(s, prefix);
   }

   @Override
   public AssetDataBase readStyleData(ConfigReader s, String prefix) throws ConfigException {
      return new AssetItem(s, prefix);
   }

   public Popup createExtraData() {
      return new Popup();
   }

   /**
    * Builds an empty Popup already tagged with the given kind.
    */
   public Popup createExtraDataOfType(MessageKind code) {
      return new Popup(code);
   }

   /**
    * Passes a null override, so readExtraDataOfType leaves the type as the chosen constructor set
    * it.
    */
   public Popup readExtraDataItem(ConfigReader s, String prefix) throws ConfigException {
      return this.readExtraDataOfType(s, prefix, null);
   }

   /**
    * The Type key is read as required and decides the class; every branch passes the same
    * ConfigReader and prefix to its constructor.
    */
   public Popup readExtraDataOfType(ConfigReader s, String prefix, MessageKind dataType) throws ConfigException {
      int type = s.getInt(prefix + "Type", true);
      Popup data;
      // Several codes share a class: 100 and 101 give StatusPopupPlayer, 1000 to 1002 and 2005
      // give GamePopup, 2000, 2002 and 2004 give ExternalPurchaseConfig, 2001 and 2003 give
      // TimedSalePopup; 1009 and any unlisted code give a plain Popup.
      switch(type) {
      case 100:
      case 101:
         data = new StatusPopupPlayer(s, prefix);
         break;
      case 555:
         data = new ConversionPopup(s, prefix);
         break;
      case 1000:
      case 1001:
      case 1002:
         data = new GamePopup(s, prefix);
         break;
      case 1005:
         data = new LimitedTimeSale(s, prefix);
         break;
      case 1006:
         data = new SaleDialogModel(s, prefix);
         break;
      case 1008:
         data = new InAppBonusItem(s, prefix);
         break;
      case 1009:
         data = new Popup(s, prefix);
         break;
      case 2000:
      case 2002:
      case 2004:
         data = new ExternalPurchaseConfig(s, prefix);
         break;
      case 2001:
      case 2003:
         data = new TimedSalePopup(s, prefix);
         break;
      case 2005:
         data = new GamePopup(s, prefix);
         break;
      case 2006:
         data = new StatusPopup(s, prefix);
         break;
      case 3000:
         data = new ForceShowPopupSetting(s, prefix);
         break;
      default:
         data = new Popup(s, prefix);
      }

      // A non-null kind is set after construction, replacing whatever type the subclass
      // constructor chose.
      if(dataType != null) {
         data.setType(dataType);
      }

      return data;
   }

   public ProtocolAction readActionItem(ConfigReader s, String prefix) throws ConfigException {
      return new ProtocolAction(s, prefix);
   }

   /**
    * Returns null only when required is false and the Action key is missing; with required true
    * the action is read regardless. E.g. required false and no key gives null, required false with
    * a key reads it.
    */
   public ProtocolAction readActionOptional(ConfigReader s, String prefix, boolean required) throws ConfigException {
      // Presence check only; ProtocolAction reads the section itself.
      String btn = s.getString(prefix + "Action", false);
      return !required && (required || btn == null)?null:this.readActionItem(s, prefix);
   }

   public ProtocolAction createAction(ButtonStyle ceh) {
      return new ProtocolAction(ceh);
   }

   public ProtocolAction createActionFromEnum(Enum<?> code, int subCodeVal) {
      return new ProtocolAction(code, subCodeVal);
   }

   public ProtocolAction createActionFromName(String clickActionName) {
      return new ProtocolAction(clickActionName);
   }

   /**
    * Bet rules come back as ChatMessage, built with a null third argument.
    */
   public ChatMessage readBetRules(ConfigReader s, String prefix) throws ConfigException {
      return new ChatMessage(s, prefix, null);
   }

   /**
    * Decision rules come back as TableConfig.
    */
   public TableConfig readDecisionRule(ConfigReader s, String prefix) throws ConfigException {
      return new TableConfig(s, prefix);
   }

   @Override
   public CategoryBase readOptions(ConfigReader s, String prefix) throws ConfigException {
      return new CategoryInfo(s, prefix);
   }

   public MenuData readMenu(ConfigReader s, String prefix) throws ConfigException {
      return new MenuData(s, prefix);
   }

   public MenuItemData readMenuItem(ConfigReader s, String prefix) throws ConfigException {
      return new MenuItemData(s, prefix);
   }

   public AssetItemList readPopup(ConfigReader s, String prefix) throws ConfigException {
      return new AssetItemList(s, prefix);
   }

   /**
    * Passes the requested kind straight into TypedData's constructor.
    */
   @Override
   public TypedDataBase readTypedData(ConfigReader s, String prefix, MessageKind dataType) throws ConfigException {
      return new TypedData(s, prefix, dataType);
   }

   @Override
   public RuleDataBase readRule(ConfigReader s, String prefix) throws ConfigException {
      return new RuleData(s, prefix);
   }

   public QuestData readQuest(ConfigReader s, String prefix) throws ConfigException {
      return new QuestData(s, prefix);
   }

   /**
    * Gift boxes are read as ButtonPopup.
    */
   @Override
   public GiftBoxData readGiftBox(ConfigReader s, String prefix) throws ConfigException {
      return new ButtonPopup(s, prefix);
   }
}
