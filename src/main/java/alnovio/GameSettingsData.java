/*
 * Reads the game's general settings from one config section: server port lists per table kind,
 * timing values, invite, registration and social flags, resource URLs, and two nested sections,
 * GuestRestrictions and LobbyBgAnimationData, both built from the same reader and prefix. Port
 * lists are used two ways: the get*Port methods return the first configured port, and the is*Port
 * methods scan the whole list through containsPort. describe writes many of the fields, then the
 * nested restrictions, and the base class output last. Final fields are assigned only in the
 * constructor, so any new constructor must assign each of them.
 */
package alnovio;

import java.util.Arrays;

public class GameSettingsData extends BaseSettingsData
{
  /**
   * Kept so LobbyBgAnimationData, built last in the constructor, reads the same section; it must
   * be assigned before that call.
   */
  private String prefix;
  /**
   * Each port array is the raw list for one table kind; index 0 is what the matching get*Port
   * method returns.
   */
  public int[] cashPorts;
  public int[] tournamentPorts;
  public int[] platinumPorts;
  public int[] fastTablesPorts;
  public int[] rushPorts;
  public int[] omahaPorts;
  /**
   * Read from the UltimateSinglePlayerPort key and printed under that name, though it is an array
   * like the other port lists.
   */
  public int[] ultimatePort;
  public long gameIdleDetectionTime;
  public boolean fastTablesActive;
  public String rankActiveShapeUrl;
  public String rankDefaultShapeUrl;
  public int rankNumOfColors;
  public int buttonFlipTime;
  public String facebookAppLink;
  public boolean inviteFriendsCheckAll;
  public boolean inviteFriendsLimitedSelectionOn;
  public int inviteFriendsLimitSize;
  public boolean inviteFriendsFacebookActive;
  public boolean inviteFriendsSMSActive;
  public boolean inviteFriendsEmailActive;
  public boolean mailRegistrationActive;
  public String facebookGiftObjectId;
  public String facebookInviteObjectId;
  public String lobbyDynamicBgUrl;
  public boolean showRaiserAllInAnimation;
  /**
   * Nested section read from the same reader and prefix; describe prints it through its own
   * appendTo.
   */
  private GuestRestrictions bonusSettings;
  public int timedBonusTypeId;
  public boolean serverCurrencyConverted;
  public boolean betOptionsAnalyticsActive;
  public long defaultNextPopupDelay;
  public boolean localizePricesDefault;
  public String lobbyEnteringSoundUrl;
  public String priorityMatrixJsonUrl;
  public String[] offlineMessages;
  public boolean supportGlowAnimation;
  public long facebookRegistrationBonusAmount;
  public boolean isSettingsScreenCompleteRegistrationEnabled;
  public boolean isUserRemindersEnabled;
  public boolean gpLeaderboardReportActive;
  public boolean gpAchievementsReportActive;
  public boolean gpLeaderboardSettingsLinkActive;
  public boolean gpAchievementsSettingsLinkActive;
  public long gpRegistrationBonusAmount;
  public boolean completeRegistrationActive;
  public boolean avatarSwitchingAllowed;
  public boolean fastFoldPreTurnEnabled;
  public String baseGoodsDownloadUrl;
  public int topBarBtnFlickerTime;
  public String statusBaseUrl;
  public boolean leagueMapLobbyEnabled;
  public boolean isSliderEnabled;
  public boolean showTutorialPopup;
  public boolean enableInviteFriendsFiltering;
  public boolean stopGuestLoginOnWelcome;
  /**
   * Java requires every constructor to assign these final fields exactly once.
   */
  public final boolean facebookGiftRequestEnabled;
  public final boolean leaderBoardSettingsEnabled;
  public final boolean changeServersSettingsEnabled;
  public boolean autoBuyInOnCash;
  public String tutorialSliderPopupId;
  public final boolean isTourSliderEnabled;
  public final LobbyBgAnimationData lobbyBgAnimation;

  public GameSettingsData(ConfigReader reader, String prefix, MessageKind type)
    throws ConfigException
  {
    // The base settings are read first, so a ConfigException there stops construction before any
    // field below is set.
    super(reader, prefix);
    this.prefix = prefix;
    // Port lists are read with no fallback and stored as the reader returns them; the get*Port
    // methods below index them without a check.
    this.cashPorts = reader.getIntArray(prefix + "CashPorts", false);
    this.tournamentPorts = reader.getIntArray(prefix + "TournamentPorts", false);
    this.platinumPorts = reader.getIntArray(prefix + "PlatinumPorts", false);
    this.fastTablesPorts = reader.getIntArray(prefix + "FastTablesPorts", false);
    this.rushPorts = reader.getIntArray(prefix + "RushPorts", false);
    this.omahaPorts = reader.getIntArray(prefix + "OmahaPorts", false);
    this.ultimatePort = reader.getIntArray(prefix + "UltimateSinglePlayerPort", false);
    // The third argument, 25000, is the fallback given to the reader; most reads below pass one
    // the same way.
    this.gameIdleDetectionTime = reader.getLong(prefix + "GameIdleDetectionTime ", false, 25000L);
    this.fastTablesActive = reader.getBoolean(prefix + "FastTablesActive", false, false);
    // These three reads, the rank shape URLs and color count, are the only ones in this
    // constructor that pass true as the second argument, and they take no fallback.
    this.rankActiveShapeUrl = reader.getString(prefix + "RankActiveShapeUrl", true);
    this.rankDefaultShapeUrl = reader.getString(prefix + "RankDefaultShapeUrl", true);
    this.rankNumOfColors = reader.getInt(prefix + "RankNumOfColors", true);
    this.buttonFlipTime = reader.getInt(prefix + "ButtonFlipTime", false, 3000);
    this.facebookAppLink = reader.getString(prefix + "FacebookAppLink", false, "http://apps.facebook.com/sampleapp");
    this.inviteFriendsCheckAll = reader.getBoolean(prefix + "InviteFriendsCheckAll", false, false);
    this.inviteFriendsLimitedSelectionOn = reader.getBoolean(prefix + "InviteFriendsLimitedSelectionOn", false, false);
    // The limit size of 50 is stored independently of inviteFriendsLimitedSelectionOn; nothing
    // here links the two values.
    this.inviteFriendsLimitSize = reader.getInt(prefix + "InviteFriendsLimitSize", false, 50);
    this.inviteFriendsFacebookActive = reader.getBoolean(prefix + "InviteFriendsFacebookActive", false, true);
    this.inviteFriendsSMSActive = reader.getBoolean(prefix + "InviteFriendsSMSActive", false, true);
    this.inviteFriendsEmailActive = reader.getBoolean(prefix + "InviteFriendsEmailActive", false, true);
    this.mailRegistrationActive = reader.getBoolean(prefix + "MailRegistrationActive", false, true);
    this.lobbyDynamicBgUrl = reader.getString(prefix + "LobbyDynamicBgUrl", false);
    this.lobbyEnteringSoundUrl = reader.getString(prefix + "LobbyEnteringSoundUrl", false);
    this.showRaiserAllInAnimation = reader.getBoolean(prefix + "ShowRaiserAllInAnimation", false, false);
    this.defaultNextPopupDelay = reader.getLong(prefix + "DefaultNextPopupDelay", false, 0L);
    this.localizePricesDefault = reader.getBoolean(prefix + "LocalizePricesDefault", false, false);
    // Passes null explicitly as the fallback, so this URL may stay null and describe then prints
    // it as null.
    this.priorityMatrixJsonUrl = reader.getString(prefix + "PriorityMatrixJsonUrl", false, null);
    // May be null; describe prints it through Arrays.toString, which handles null.
    this.offlineMessages = reader.getStringArray(prefix + "OfflineMessages", false);
    this.supportGlowAnimation = reader.getBoolean(prefix + "SupportGlowAnimation", false, true);
    this.facebookRegistrationBonusAmount = reader.getLong(prefix + "FacebookRegistrationBonusAmount", false, 5000L);
    // Built in the middle of the reads with the same prefix, so its keys share this section.
    this.bonusSettings = new GuestRestrictions(reader, prefix);
    this.isSettingsScreenCompleteRegistrationEnabled = reader.getBoolean(prefix + "IsSettingsScreenCompleteRegistrationEnabled", false, false);
    this.isUserRemindersEnabled = reader.getBoolean(prefix + "IsUserRemindersEnabled", false, true);
    // Unlike most int reads here, TimedBonusTypeId is given no fallback argument.
    this.timedBonusTypeId = reader.getInt(prefix + "TimedBonusTypeId", false);
    this.serverCurrencyConverted = reader.getBoolean(prefix + "ServerCurrencyConverted", false, false);
    this.betOptionsAnalyticsActive = reader.getBoolean(prefix + "BetOptionsAnalyticsActive", false, false);
    this.completeRegistrationActive = reader.getBoolean(prefix + "CompleteRegistrationActive", false, true);
    this.gpLeaderboardReportActive = reader.getBoolean(prefix + "GPLeaderboardReportActive", false, true);
    this.gpAchievementsReportActive = reader.getBoolean(prefix + "GPAchievementsReportActive", false, true);
    this.gpLeaderboardSettingsLinkActive = reader.getBoolean(prefix + "GPLeaderboardSettingsLinkActive", false, true);
    this.gpAchievementsSettingsLinkActive = reader.getBoolean(prefix + "GPAchievementsSettingsLinkActive", false, true);
    this.gpRegistrationBonusAmount = reader.getLong(prefix + "GPRegistrationBonusAmount", false, 5000L);
    this.avatarSwitchingAllowed = reader.getBoolean(prefix + "AvatarSwitchingAllowed", false, false);
    this.fastFoldPreTurnEnabled = reader.getBoolean(prefix + "FastFoldPreTurnEnabled", false, false);
    // Defaults to a relative path ending in a slash, while statusBaseUrl below defaults to a full
    // URL.
    this.baseGoodsDownloadUrl = reader.getString(prefix + "BaseGoodsDownloadUrl", false, "libgdx/goods/");
    this.topBarBtnFlickerTime = reader.getInt(prefix + "TopBarBtnFlickerTime", false, 1500);
    this.statusBaseUrl = reader.getString(prefix + "StatusBaseUrl", false, "http://cdn.example/xxlarge/sampleapp/libgdx/statusicons/");
    this.leagueMapLobbyEnabled = reader.getBoolean(prefix + "LeagueMapLobbyEnabled", false, true);
    this.isSliderEnabled = reader.getBoolean(prefix + "IsSliderEnabled", false, false);
    this.showTutorialPopup = reader.getBoolean(prefix + "ShowTutorialPopup", false, false);
    this.enableInviteFriendsFiltering = reader.getBoolean(prefix + "EnableInviteFriendsFiltering", false, false);
    this.stopGuestLoginOnWelcome = reader.getBoolean(prefix + "StopGuestLoginOnWelcome", false, false);
    this.facebookGiftRequestEnabled = reader.getBoolean(prefix + "FacebookGiftRequestEnabled", false, true);
    this.leaderBoardSettingsEnabled = reader.getBoolean(prefix + "LeaderBoardSettingsEnabled", false, true);
    this.changeServersSettingsEnabled = reader.getBoolean(prefix + "ChangeServersSettingsEnabled", false, false);
    this.autoBuyInOnCash = reader.getBoolean(prefix + "AutoBuyInOnCash", false, false);
    // Both object ids fall back to the literal strings FACEBOOK_GIFT_OBJECT_ID and
    // FACEBOOK_INVITE_OBJECT_ID.
    this.facebookGiftObjectId = reader.getString(prefix + "FacebookGiftObjectId", false, "FACEBOOK_GIFT_OBJECT_ID");
    this.facebookInviteObjectId = reader.getString(prefix + "FacebookInviteObjectId", false, "FACEBOOK_INVITE_OBJECT_ID");

    // The fallback is the string "2250", so the id is kept as text, not as a number.
    this.tutorialSliderPopupId = reader.getString(prefix + "TutorialSliderPopupId", false, "2250");
    this.isTourSliderEnabled = reader.getBoolean(prefix + "IsTourSliderEnabled", false, false);
    // Uses this.prefix, which holds the same value as the prefix parameter; when the reader
    // returns null for the nested AnimationImages key, the nested object's fields stay at their
    // Java defaults.
    this.lobbyBgAnimation = new LobbyBgAnimationData(reader, this.prefix);
  }

  /**
   * Prints ports first, then flags and URLs, then the nested restrictions, and calls
   * super.describe last, unlike most classes here. Several labels differ from field names:
   * buttonFlipTime prints as dynamicButtonFlipTime, timedBonusTypeId as mainMenuTimedBonusId,
   * serverCurrencyConverted as isNewCurrencyEnabled, isSliderEnabled as leagueMapGameEnabled,
   * autoBuyInOnCash as autoBuyInCashActive and tutorialSliderPopupId as tutorialPopupMsgId.
   */
  public void describe(StringBuffer buf)
  {
    // Arrays.toString prints null for a null array, so absent port lists show as null instead of
    // failing.
    buf.append("cashPorts = " + Arrays.toString(this.cashPorts));
    buf.append("\n");
    buf.append("tournamentPorts = " + Arrays.toString(this.tournamentPorts));
    buf.append("\n");
    buf.append("platinumPorts = " + Arrays.toString(this.platinumPorts));
    buf.append("\n");
    buf.append("fastTablesPorts = " + Arrays.toString(this.fastTablesPorts));
    buf.append("\n");
    buf.append("rushPorts = " + Arrays.toString(this.rushPorts));
    buf.append("\n");
    buf.append("ultimateSinglePlayerPort = " + Arrays.toString(this.ultimatePort));
    buf.append("\n");
    buf.append("omahaPorts = " + Arrays.toString(this.omahaPorts));
    buf.append("\n");
    buf.append("gameIdleDetectionTime = " + this.gameIdleDetectionTime);
    buf.append("\n");
    buf.append("FastTablesActive = " + this.fastTablesActive);
    buf.append("\n");
    buf.append("rankActiveShapeUrl = " + this.rankActiveShapeUrl);
    buf.append("\n");
    buf.append("rankDefaultShapeUrl = " + this.rankDefaultShapeUrl);
    buf.append("\n");
    buf.append("rankNumOfColors = " + this.rankNumOfColors);
    buf.append("\n");
    buf.append("dynamicButtonFlipTime = " + this.buttonFlipTime);
    buf.append("\n");
    buf.append("facebookAppLink = " + this.facebookAppLink);
    buf.append("\n");
    buf.append("inviteFriendsCheckAll = " + this.inviteFriendsCheckAll);
    buf.append("\n");
    buf.append("inviteFriendsLimitedSelectionOn = " + this.inviteFriendsLimitedSelectionOn);
    buf.append("\n");
    buf.append("inviteFriendsLimitSize = " + this.inviteFriendsLimitSize);
    buf.append("\n");
    buf.append("inviteFriendsFacebookActive = " + this.inviteFriendsFacebookActive);
    buf.append("\n");
    buf.append("inviteFriendsSMSActive = " + this.inviteFriendsSMSActive);
    buf.append("\n");
    buf.append("inviteFriendsEmailActive = " + this.inviteFriendsEmailActive);
    buf.append("\n");
    buf.append("mailRegistrationActive = " + this.mailRegistrationActive);
    buf.append("\n");
    buf.append("lobbyDynamicBgUrl = " + this.lobbyDynamicBgUrl);
    buf.append("\n");
    buf.append("lobbyEnteringSoundUrl = " + this.lobbyEnteringSoundUrl);
    buf.append("\n");
    buf.append("defaultNextPopupDelay = " + this.defaultNextPopupDelay);
    buf.append("\n");
    buf.append("priorityMatrixJsonUrl = " + this.priorityMatrixJsonUrl);
    buf.append("\n");
    buf.append("mainMenuTimedBonusId = " + this.timedBonusTypeId);
    buf.append("\n");
    buf.append("isNewCurrencyEnabled = " + this.serverCurrencyConverted);
    buf.append("\n");
    buf.append("betOptionsAnalyticsActive = " + this.betOptionsAnalyticsActive);
    buf.append("\n");
    // The nested restrictions write their own lines here, between the bet analytics flag and the
    // offline messages.
    this.bonusSettings.appendTo(buf);
    buf.append("\n");
    buf.append("offlineMessages = " + Arrays.toString(this.offlineMessages));
    buf.append("\n");
    buf.append("GPLeaderboardReportActive = " + this.gpLeaderboardReportActive);
    buf.append("\n");
    buf.append("GPAchievementsReportActive = " + this.gpAchievementsReportActive);
    buf.append("\n");
    buf.append("GPAchievementsSettingsLinkActive = " + this.gpAchievementsSettingsLinkActive);
    buf.append("\n");
    buf.append("GPLeaderboardSettingsLinkActive = " + this.gpLeaderboardSettingsLinkActive);
    buf.append("\n");
    buf.append("GPRegistrationBonusAmount = " + this.gpRegistrationBonusAmount);
    buf.append("\n");
    buf.append("completeRegistrationActive = " + this.completeRegistrationActive);
    buf.append("\n");
    buf.append("avatarSwitchingAllowed = " + this.avatarSwitchingAllowed);
    buf.append("\n");
    buf.append("fastFoldPreTurnEnabled = " + this.fastFoldPreTurnEnabled);
    buf.append("\n");
    buf.append("topBarBtnFlickerTime = " + this.topBarBtnFlickerTime);
    buf.append("\n");
    buf.append("statusBaseUrl = " + this.statusBaseUrl);
    buf.append("\n");
    buf.append("baseGoodsDownloadUrl = " + this.baseGoodsDownloadUrl);
    buf.append("\n");
    buf.append("leagueMapLobbyEnabled = " + this.leagueMapLobbyEnabled);
    buf.append("\n");
    buf.append("leagueMapGameEnabled = " + this.isSliderEnabled);
    buf.append("\n");
    buf.append("showTutorialPopup = " + this.showTutorialPopup);
    buf.append("\n");
    buf.append("enableInviteFriendsFiltering = " + this.enableInviteFriendsFiltering);
    buf.append("\n");
    buf.append("stopGuestLoginOnWelcome = " + this.stopGuestLoginOnWelcome);
    buf.append("\n");
    buf.append("facebookGiftRequestEnabled = " + this.facebookGiftRequestEnabled);
    buf.append("\n");
    buf.append("leaderBoardSettingsEnabled = " + this.leaderBoardSettingsEnabled);
    buf.append("\n");
    buf.append("changeServersSettingsEnabled = " + this.changeServersSettingsEnabled);
    buf.append("\n");
    buf.append("autoBuyInCashActive = " + this.autoBuyInOnCash);
    buf.append("\n");
    buf.append("tutorialPopupMsgId = " + this.tutorialSliderPopupId);
    buf.append("\n");
    buf.append("isTourSliderEnabled = " + this.isTourSliderEnabled);
    buf.append("\n");
    super.describe(buf);
  }

  /**
   * Returns the first configured cash port; a null array throws NullPointerException and an empty
   * one ArrayIndexOutOfBoundsException, so callers depend on the list having at least one entry.
   * The other get*Port methods follow the same rule.
   */
  public int getCashPort()
  {
    return this.cashPorts[0];
  }

  public int getTournamentPort() {
    return this.tournamentPorts[0];
  }

  public int getPlatinumPort() {
    return this.platinumPorts[0];
  }

  public int getFastTablesPort()
  {
    return this.fastTablesPorts[0];
  }

  public int getRushPort() {
    return this.rushPorts[0];
  }

  public int getUltimatePort() {
    return this.ultimatePort[0];
  }

  public int getOmahaPort() {
    return this.omahaPorts[0];
  }

  /**
   * Membership tests delegate to containsPort, which treats a null or empty list as holding no
   * ports.
   */
  public boolean isTournamentPort(int port) {
    return containsPort(port, this.tournamentPorts);
  }

  public boolean isPlatinumPort(int port) {
    return containsPort(port, this.platinumPorts);
  }

  public boolean isFastTablesPort(int port) {
    return containsPort(port, this.fastTablesPorts);
  }

  public boolean isRushPort(int port) {
    return containsPort(port, this.rushPorts);
  }

  public boolean isUltimatePort(int port) {
    return containsPort(port, this.ultimatePort);
  }

  public boolean isOmahaPort(int port) {
    return containsPort(port, this.omahaPorts);
  }

  /**
   * Linear scan that stops at the first match. Example: port 8080 against [8080, 8081] returns
   * true at index 0; against null or an empty array the loop is skipped and false is returned.
   */
  private boolean containsPort(int port, int[] ports) {
    boolean isPort = false;
    if ((ports != null) && (ports.length > 0)) {
      for (int i = 0; i < ports.length; i++) {
        if (ports[i] == port) {
          isPort = true;
          break;
        }
      }
    }
    return isPort;
  }
}
