/*
 * Stand-in for the game server, which is not rebuilt here. It listens on 127.0.0.1 and answers the
 * client's requests with frames of the wire format in stubs/PROTOCOL.md (one ConfigReader JSON
 * object per line, Base64 when asked): the hello, guest login with account info and game settings,
 * the server list pointing back at itself, the lobby lists, seating (find a seat, buy-in, stand
 * up), hands at the seated table with two stand-in opponents (StandInHand; at a fast-fold pool a
 * fold moves the player to the pool's next table), a single-player
 * Ultimate Hold'em table against the dealer (StandInUltimateHand), permissions, player
 * info, the lottery, the timed bonus, promotions, buddies, conversations, and payments: the
 * payment methods, and the purchase proofs (a paid store proof is verified and credited, anything
 * else, a PayPal checkout included, dismissed). The keys
 * are those the client's parsers read; stubs/PROTOCOL.md lists what it answers. Start it with
 * `main(port [, BASE64|PLAIN])` or from a test through the constructor; the system property
 * standin.ageGate (forced or refused) sets the age gate of its game settings.
 */
package com.telletia.standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import alnovio.ConfigException;
import alnovio.ConfigReader;

public class GameServerStandIn implements Closeable {

    private final ServerSocket server;
    private final boolean base64;
    private final List<Socket> clients = new ArrayList<Socket>();
    private final List<String> received = new ArrayList<String>();
    private int nextUserId = 1000;
    private int nextPurchaseId = 1;
    /** Seconds from login, and from each collect, until the lobby timed bonus is ready. */
    private long timedBonusDelaySeconds = 3600;
    private String timedBonusNoticeTitle = "Your {Amount} {Bonus} are ready";

    /** The user's relation with each listed player (3 buddy, 5 an invitation to answer); his answers and deletes (UpdateRelation) change it. */
    private final Map<String, String> relations = new LinkedHashMap<String, String>();
    {
        relations.put("2001", "3");
        relations.put("2002", "3");
        relations.put("2003", "5");
    }

    /** The game settings' age gate, from the property standin.ageGate: "AgeGateForced", "AgeGateRefused" or null. */
    private final String ageGate = "forced".equals(System.getProperty("standin.ageGate")) ? "AgeGateForced"
            : "refused".equals(System.getProperty("standin.ageGate")) ? "AgeGateRefused" : null;

    /** The lobby timed bonus: its type id (GAME_SETTINGS TimedBonusTypeId) and the chips of each step. */
    private static final String TIMED_BONUS_TYPE_ID = "5";
    private static final long[] TIMED_BONUS_STEPS = { 1000, 2000, 3000 };
    /** The client is an Amazon-store install: Amazon in-app is listed in place of Google in-app. */
    private boolean amazonStore;
    /** The game settings' DynamicLinksUrl: the menus' links file, served by links unless a test sets another. */
    private String dynamicLinksUrl;
    /** Serves the links file on 127.0.0.1 over HTTP, as the game's web side does. */
    private final HttpServer links;

    /**
     * The links file: the lobbies' icons by layout (1 the main menu, 2 the Hold'em menu, 3 the Omaha
     * menu), each opening its screen or, the last of the main menu, seating at an Ultimate Hold'em
     * table; without an image the app shows its own icon of that screen (the app has none for 105
     * and the Ultimate seat: theirs are served from this folder's PNG files).
     */
    private static final String LINKS = "{\"Overlays\":["
            + "{\"LinkId\":\"1\",\"Priority\":3,\"LayoutId\":1,\"Action\":\"Screen\",\"ScreenDest\":\"107\"},"
            + "{\"LinkId\":\"2\",\"Priority\":2,\"LayoutId\":1,\"Action\":\"Screen\",\"ScreenDest\":\"108\"},"
            + "{\"LinkId\":\"3\",\"Priority\":1,\"LayoutId\":1,\"Action\":\"Screen\",\"ScreenDest\":\"106\"},"
            + "{\"LinkId\":\"9\",\"Priority\":0,\"LayoutId\":1,\"ImageName\":\"images/ultimate.png\",\"Action\":\"FindASeat\",\"GameStyle\":\"2\",\"GameType\":\"5\","
            + "\"GamePase\":\"0\",\"Category\":\"1\"},"
            + "{\"LinkId\":\"4\",\"Priority\":3,\"LayoutId\":2,\"ImageName\":\"images/cash_tables.png\",\"Action\":\"Screen\",\"ScreenDest\":\"105\"},"
            + "{\"LinkId\":\"5\",\"Priority\":2,\"LayoutId\":2,\"Action\":\"Screen\",\"ScreenDest\":\"109\"},"
            + "{\"LinkId\":\"6\",\"Priority\":1,\"LayoutId\":2,\"Action\":\"Screen\",\"ScreenDest\":\"101\"},"
            + "{\"LinkId\":\"10\",\"Priority\":0,\"LayoutId\":2,\"Action\":\"Screen\",\"ScreenDest\":\"104\"},"
            + "{\"LinkId\":\"7\",\"Priority\":2,\"LayoutId\":3,\"Action\":\"Screen\",\"ScreenDest\":\"112\"},"
            + "{\"LinkId\":\"8\",\"Priority\":1,\"LayoutId\":3,\"Action\":\"Screen\",\"ScreenDest\":\"113\"}]}";

    /**
     * The dynamic resources file (GAME_SETTINGS DynamicResourcesSettings): the art a game takes from
     * the server, here for every game ("default") the two animations of the table's banner, which
     * the client draws from its plain placeholder atlases.
     */
    private static final String RESOURCES = "{\"settings\":{},\"games\":{\"default\":{"
            + "\"eventAnimations/Indication/inidication_animation.atlas\":\"eventAnimations/Indication/inidication_animation.atlas\","
            + "\"eventAnimations/Indication/border.atlas\":\"eventAnimations/Indication/border.atlas\"}}}";

    /**
     * Chip options of every payment method: option id, store product code, price (USD), chips.
     */
    private static final String[][] PAYMENT_OPTIONS = {
            { "chips_10k", "standin.chips.10k", "4.99", "10000" },
            { "chips_25k", "standin.chips.25k", "9.99", "25000" },
            { "chips_60k", "standin.chips.60k", "19.99", "60000" } };

    /** The Omaha rooms' ids start past this, so the ids of their tables (100 * room id + n) tell the style. */
    private static final int OMAHA_ROOMS = 10;

    /** The chips a tournament seat starts with. */
    private static final long TOUR_STACK = 1500;

    /** The payment currency code of chips (the client's default); other codes buy cash. */
    private static final String CHIPS_CURRENCY = "5";

    /** Listens on 127.0.0.1 at port (0 picks a free one). */
    public GameServerStandIn(int port, boolean base64) throws IOException {
        this.server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        this.base64 = base64;
        links = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String[] file : new String[][] { { "/links.json", LINKS }, { "/resources.json", RESOURCES } }) {
            links.createContext(file[0], exchange -> {
                byte[] body = file[1].getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        links.createContext("/images/", exchange -> {
            try (InputStream in = GameServerStandIn.class.getResourceAsStream(exchange.getRequestURI().getPath().substring(8))) {
                byte[] body = in == null ? new byte[0] : in.readAllBytes();
                exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        links.start();
        dynamicLinksUrl = served("/links.json");
        Thread acceptor = new Thread(this::acceptLoop, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7070;
        boolean base64 = args.length > 1 && "BASE64".equalsIgnoreCase(args[1]);
        GameServerStandIn standIn = new GameServerStandIn(port, base64);
        System.out.println("game server stand-in on 127.0.0.1:" + standIn.getPort());
        Thread.currentThread().join();
    }

    /** Test-only: list Amazon in-app (true) or Google in-app (false, the default) as the store. */
    synchronized void setAmazonStoreForTest(boolean amazon) {
        amazonStore = amazon;
    }

    /** The URL of a file the links server serves. */
    private String served(String path) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + links.getAddress().getPort() + path;
    }

    /** Test-only: the links file URL the game settings give at login (a loopback address). */
    synchronized void setDynamicLinksUrlForTest(String url) {
        dynamicLinksUrl = url;
    }

    /** Test-only: the lobby timed bonus is ready this many seconds after login and after each collect. */
    synchronized void setTimedBonusDelayForTest(long seconds) {
        timedBonusDelaySeconds = seconds;
    }

    /** Test-only: the title of the timed bonus's ready notice. */
    synchronized void setTimedBonusNoticeTitleForTest(String title) {
        timedBonusNoticeTitle = title;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The commands received so far, in order. */
    public synchronized List<String> getReceivedCommands() {
        return new ArrayList<String>(received);
    }

    /** Drops every client connection, as a server that went away. */
    public synchronized void dropClients() {
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        clients.clear();
    }

    /**
     * Test-only: sends every client a frame of this kind with the given keys and values (pairs), as
     * a server does unasked (an error, the saved table of a returning player).
     */
    synchronized void pushForTest(String kind, String... keysAndValues) throws IOException {
        ConfigReader pushed = frame(kind);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            pushed.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        for (Socket client : clients) {
            send(client.getOutputStream(), pushed);
        }
    }

    @Override
    public void close() throws IOException {
        dropClients();
        server.close();
        links.stop(0);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                synchronized (this) {
                    clients.add(client);
                }
                Thread reader = new Thread(() -> serve(client), "standin-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            OutputStream out = client.getOutputStream();
            if (ageGate != null) {
                // the age gate comes before the hello, so the loading screen knows it when connected
                send(out, gameSettings());
            }
            ConfigReader hello = frame("CONNECTION_ESTABLISHED");
            long now = System.currentTimeMillis();
            hello.put("ServerTime", String.valueOf(now));
            hello.put("UtcServerTime", String.valueOf(now));
            hello.put("TavorServerId", "standin-1");
            send(out, hello);
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            Session me = new Session();
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    answer(out, decode(line), me);
                }
            }
        } catch (IOException | ConfigException e) {
            // the client went away or sent a broken frame: drop it
        } finally {
            synchronized (this) {
                clients.remove(client);
            }
        }
    }

    /** What the stand-in keeps of one connection: the player and where they sit. */
    private static final class Session {
        String userId;
        long balance = 10000;
        long cashBalance = 0;
        /** The hands at the seated table, null when not seated. */
        StandInHand hand;
        /** The hands of the table he stood up from, its opponents still seated, for his sitting again; else null. */
        StandInHand stoodUpFrom;
        /** The single-player Ultimate table the player is at, or null. */
        StandInUltimateHand ultimate;
        int tableId = -1;
        int seatId = -1;
        int category = 1;
        String style = "0";
        String type = "1";
        String pace = "0";
        /** The promotions claimed so far. */
        final java.util.Set<String> claimedCodes = new java.util.HashSet<String>();
        /** The lobby timed bonus: the step (1-based) collected next, and when it is ready (ms). */
        int bonusStep = 1;
        long bonusReadyAt;
    }

    private void answer(OutputStream out, ConfigReader request, Session me) throws IOException, ConfigException {
        String command = request.getString("Command", false, "");
        synchronized (this) {
            received.add(command);
        }
        switch (command) {
            case "Login":
                // a login with the saved data of this connection's player resumes that account
                synchronized (this) {
                    if (me.userId == null || request.getString("LoginData", false, null) == null) {
                        me.userId = String.valueOf(nextUserId++);
                    }
                }
                ConfigReader login = frame("LOGIN_INFO");
                login.put("UserId", me.userId);
                login.put("LoginType", request.getString("LoginType", false, "0"));
                send(out, login);
                boolean registered = !"0".equals(request.getString("LoginType", false, "0"));
                if (registered) {
                    me.balance += 1000; // a registered player's daily bonus, day 1 of the series
                }
                send(out, accountInfo(me));
                if (registered) {
                    ConfigReader daily = frame("LIST_DAILY_BONUSES");
                    daily.put("Elements.~Count", "1");
                    daily.put("Elements.CurrentDay", "1");
                    daily.put("Elements0.Day", "1");
                    daily.put("Elements0.Amount", "1000");
                    send(out, daily);
                }
                send(out, gameSettings());
                // the root game data: the buy-in slider is on, normal speed, first room and tour
                ConfigReader game = frame("GAME_ACTIONS");
                game.put("Slider.IsEnabled", "true");
                game.put("Slider.InitialRoomIndex", "0");
                game.put("Slider.InitialTurnDurationType", "0");
                game.put("Slider.InitialTourTurnDurationType", "0");
                game.put("Slider.InitialTourIndex", "0");
                // and the lobby timed bonus: its steps (LIST_TIMED_BONUS_STEPS) and its state (TIMED_BONUS)
                synchronized (this) {
                    me.bonusReadyAt = System.currentTimeMillis() + timedBonusDelaySeconds * 1000;
                }
                putTimedBonusSteps(game);
                putTimedBonus(game, me, waitingSeconds(me));
                send(out, game);
                // the player's promotions wait (ListPromotions lists them)
                send(out, frame("PROMOTION_NOTIFICATION"));
                break;
            case "GetAccountInfo":
                send(out, accountInfo(me));
                break;
            case "ListServers":
                ConfigReader servers = frame("LIST_SERVERS");
                servers.put("Elements.~Count", "1");
                servers.put("Elements0.Name", "Stand-in");
                servers.put("Elements0.Address", InetAddress.getLoopbackAddress().getHostAddress());
                servers.put("Elements0.Port", String.valueOf(getPort()));
                send(out, servers);
                break;
            case "ListRooms":
                // one command for both lobbies: a rush pace asks for the rush categories
                send(out, "1".equals(request.getString("GamePace", false, "0")) ? rushCategories()
                        : rooms("1".equals(request.getString("GameStyle", false, "0")) ? "Omaha " : ""));
                break;
            case "ListTables":
                send(out, tables(request.getInt("Category", false, 1)));
                break;
            case "ListTourTypes":
                send(out, tourTypes());
                break;
            case "ListTourTables":
                // ListTourTablesRequest(tourTypeId) sends the tournament type as its ListCode
                send(out, tourTables(request.getInt("ListCode", false, request.getInt("Category", false, 1))));
                break;
            case "FindASeat":
            case "JoinTable":
                // JoinTable names only a listed table (100 * its room's id + n): its room tells the style
                int joined = request.getInt("TableId", false, -1);
                me.category = joined >= 0 ? joined / 100 : request.getInt("Category", false, 1);
                me.style = joined < 0 ? request.getString("GameStyle", false, "0")
                        : me.category > OMAHA_ROOMS ? "1" : "0";
                me.type = request.getString("GameType", false, "1");
                me.pace = "0";
                me.tableId = joined >= 0 ? joined : 100 + me.category;
                me.ultimate = null;
                if ("2".equals(me.type)) {
                    // a tournament (Category = its TableCategory, 10 * its type + its row): its row's
                    // entry and house fee paid, the table lists the player at his seat with the
                    // tournament stack; the stand-in players join, which fills it, and it starts
                    ConfigReader tour = tourTables(me.category / 10);
                    String row = "Elements" + me.category % 10 + ".";
                    me.balance -= tour.getLong(row + "EntryFee", true) + tour.getLong(row + "HouseFee", true);
                    me.seatId = 0;
                    ConfigReader table = tableData(me);
                    table.put("Table.Players.~Count", "1");
                    putPlayer(table, "Table.Players0.", me, TOUR_STACK);
                    send(out, table);
                    send(out, balanceUpdate(me));
                    me.hand = newHand(out, me, TOUR_STACK, null);
                    me.hand.seatOpponents();
                    me.hand.start();
                    break;
                }
                send(out, tableData(me));
                if (StandInUltimateHand.STYLE.equals(me.style) && StandInUltimateHand.TYPE.equals(me.type)) {
                    // against the dealer: no seat to buy, the bets come from the account
                    me.ultimate = new StandInUltimateHand(frame -> send(out, frame), String.valueOf(me.userId),
                            "Guest " + me.userId, me.balance);
                    me.ultimate.open();
                    break;
                }
                send(out, buyIn(me));
                break;
            case "JoinRush":
                if (request.getString("Amount", false, null) != null) {
                    // the pool's buy-in (its dialog's Buyin): seats the player at the pool's table, as BuyIn does
                    seat(out, me, request.getLong("Amount", false, 1000L), -1);
                    break;
                }
                me.category = request.getInt("Category", false, 1);
                me.style = request.getString("GameStyle", false, "0");
                me.type = "1";
                me.pace = "1";
                me.tableId = 200 + me.category;
                send(out, tableData(me));
                send(out, buyIn(me));
                break;
            case "ReJoinTour":
                me.type = "2";
                me.pace = "0";
                me.tableId = 300 + me.category;
                send(out, tableData(me));
                break;
            case "Sit":
                if (me.hand == null) {
                    // a free seat tapped at the table: the buy-in offer; BuyIn then seats the player there
                    me.seatId = request.getInt("SeatId", false, 0);
                    send(out, buyIn(me));
                }
                break;
            case "BuyIn":
                seat(out, me, request.getLong("Amount", false, 1000L), request.getInt("SeatId", false, -1));
                break;
            case "StandUp":
                ConfigReader standUp = gameFrame("STAND_UP", me);
                standUp.put("PlayerAtSeat.SeatId", String.valueOf(me.seatId));
                standUp.put("PlayerAtSeat.PlayerId", String.valueOf(me.userId));
                me.seatId = -1;
                send(out, standUp);
                leaveHand(out, me, true);
                break;
            case "Fold":
            case "Check":
            case "Call":
            case "Bet":
                if (me.ultimate != null) {
                    me.ultimate.onPlayerCommand(command, request.getLong("Amount", false, 0L),
                            request.getInt("PlayBet", false, 0));
                    if (me.balance != me.ultimate.getBalance()) {
                        me.balance = me.ultimate.getBalance();
                        send(out, balanceUpdate(me));
                    }
                } else if (me.hand != null && "1".equals(me.pace) && "Fold".equals(command) && me.hand.isPlayersTurn()) {
                    nextPoolTable(out, me);
                } else if (me.hand != null) {
                    me.hand.onPlayerCommand(command, request.getLong("Amount", false, 0L));
                }
                break;
            case "ListPaymentMethods":
                boolean amazon;
                synchronized (this) {
                    amazon = amazonStore;
                }
                send(out, paymentMethods(request.getString("ServerPayload", false, null), amazon));
                break;
            case "SetExpressCheckout":
                send(out, expressCheckout(request));
                break;
            case "StartPurchase":
                purchase(out, request, me);
                break;
            case "GetGameTypePermission":
                ConfigReader permission = frame("GAME_PERMISSION");
                permission.put("Permission", "0");
                send(out, permission);
                break;
            case "GetPlayerInfo":
                ConfigReader info = frame("PLAYER_INFO");
                String playerId = request.getString("PlayerId", false, me.userId);
                info.put("PlayerId", String.valueOf(playerId));
                info.put("Name", "Player " + playerId);
                info.put("ImageUrl", "avatar.png");
                info.put("Experience", "120");
                info.put("TotalExperience", "500");
                info.put("RankValue", "3");
                info.put("PlayerStatusId", "201");
                info.put("PlayerStatusName", "Bronze");
                info.put("IsGuest", "true");
                info.put("RelationType", relationType(playerId));
                send(out, info);
                break;
            case "LIST_ASSET_ITEMS":
                // the league statuses: one, the players' first (status id 1, PlayerStatusId 201)
                ConfigReader statuses = frame("LIST_ASSET_ITEMS");
                statuses.put("GroupId", "1");
                statuses.put("GroupName", "Leagues");
                statuses.put("GroupActive", "true");
                statuses.put("Asset.~Count", "1");
                statuses.put("Asset0.Id", "1");
                statuses.put("Asset0.StatusId", "1");
                statuses.put("Asset0.Name", "Bronze");
                statuses.put("Asset0.Active", "true");
                statuses.put("Asset0.Description", "The first league");
                statuses.put("Asset0.MinExperience", "0");
                statuses.put("Asset0.MaxExperience", "500");
                send(out, statuses);
                break;
            case "GetLotteryDraw":
                ConfigReader lottery = frame("LOTTERY_DRAW");
                lottery.put("Amount", "500");
                me.balance += 500;
                send(out, lottery);
                send(out, balanceUpdate(me));
                break;
            case "GetTimedBonus":
                if (me.userId != null) {
                    send(out, timedBonus(me, waitingSeconds(me)));
                }
                break;
            case "CollectTimedBonus":
                if (me.userId == null) {
                    break; // not logged in: no bonus
                }
                if (secondsToBonus(me) > 0) {
                    send(out, timedBonus(me, secondsToBonus(me)));
                    break;
                }
                // ready: the step's chips, the collected step (DelaySeconds 0), then the next step waits
                ConfigReader collected = timedBonus(me, 0);
                me.balance += TIMED_BONUS_STEPS[me.bonusStep - 1];
                me.bonusStep = me.bonusStep % TIMED_BONUS_STEPS.length + 1;
                synchronized (this) {
                    me.bonusReadyAt = System.currentTimeMillis() + timedBonusDelaySeconds * 1000;
                }
                send(out, balanceUpdate(me));
                send(out, collected);
                break;
            case "ClaimBonus":
            case "WidgetBonus":
                me.balance += 1000;
                send(out, balanceUpdate(me));
                break;
            case "ListPromotions":
                send(out, promotions());
                break;
            case "ClaimPromotion":
                ConfigReader claim = claimPromotion(me, request.getString("PromotionCode", false, ""));
                send(out, claim);
                if ("1".equals(claim.get("Status"))) {
                    send(out, balanceUpdate(me));
                }
                break;
            case "CreatePromotion":
                ConfigReader created = frame("CREATE_PROMOTION");
                created.put("ResultCode", "1");
                created.put("RecipientId", request.getString("RecipientId", false, ""));
                String sentBack = request.getString("PromotionId", false, null);
                if (sentBack != null) {
                    created.put("PromotionId", sentBack);
                }
                send(out, created);
                break;
            case "SendGoods":
                ConfigReader goods = frame("GOODS_DELIVERY");
                goods.put("From.SeatId", String.valueOf(me.seatId));
                goods.put("From.PlayerId", String.valueOf(me.userId));
                goods.put("GoodsUrl", "libgdx/goods/" + request.getString("GoodsId", false, "0"));
                String to = request.getString("ToOnePlayer", false, null);
                goods.put("ToPlayers.~Count", to == null ? "0" : "1");
                if (to != null) {
                    goods.put("ToPlayers0.SeatId", String.valueOf(me.hand != null ? me.hand.seatOf(to) : -1));
                    goods.put("ToPlayers0.PlayerId", to);
                }
                send(out, goods);
                break;
            case "LeaveTable":
                // no frame answers it
                me.seatId = -1;
                me.tableId = -1;
                me.ultimate = null;
                me.stoodUpFrom = null;
                leaveHand(out, me, false);
                break;
            case "ListPlayerInfo":
                send(out, buddies());
                break;
            case "UpdateRelation":
                synchronized (this) {
                    String relation = request.getString("Relation", false, "0");
                    // the player's own request (5) waits for the other's answer, which no stand-in
                    // player gives: it is not an invitation for him to answer, so nothing changes
                    if (!"5".equals(relation)) {
                        relations.put(request.getString("PlayerId", false, ""), relation);
                    }
                }
                ConfigReader update = frame("BUDDY_UPDATE");
                update.put("BuddyId", request.getString("PlayerId", false, ""));
                update.put("FromList.~Count", "1");
                update.put("FromList0", request.getString("Relation", false, "0"));
                update.put("ToList.~Count", "1");
                update.put("ToList0", request.getString("Relation", false, "0"));
                update.put("ActionStatus", "1");
                send(out, update);
                break;
            case "ListConversations":
                ConfigReader conversations = frame("LIST_CONVERSATIONS");
                // a buddy's conversation and the system's (whose messages the player may delete)
                String[][] buddies = { { "2001", "Buddy One" }, { "TelletiaSystem", "Poker" } };
                conversations.put("Elements.~Count", String.valueOf(buddies.length));
                conversations.put("Elements.NewConversations", "1");
                for (int c = 0; c < buddies.length; c++) {
                    String p = "Elements" + c + ".";
                    conversations.put(p + "IsNew", String.valueOf(c == 0));
                    conversations.put(p + "BuddyId", buddies[c][0]);
                    conversations.put(p + "ImageUrl", "avatar.png");
                    conversations.put(p + "ScreenName", buddies[c][1]);
                    conversations.put(p + "LastMessageTime", String.valueOf(System.currentTimeMillis()));
                    conversations.put(p + "MessageText", "Hello!");
                    conversations.put(p + "ConversationCount", "1");
                }
                send(out, conversations);
                break;
            case "ListConversationMessages":
                ConfigReader messages = frame("LIST_CONVERSATION_MESSAGES");
                String buddyId = request.getString("BuddyId", false, "2001");
                messages.put("Elements.~Count", "1");
                messages.put("IsNew", "false");
                messages.put("Elements0.SenderId", buddyId);
                messages.put("Elements0.BuddyId", buddyId);
                messages.put("Elements0.MessageTime", String.valueOf(System.currentTimeMillis()));
                messages.put("Elements0.MessageText", "Hello!");
                send(out, messages);
                break;
            case "SendMessage":
                String recipient = request.getString("BuddyId", false, null);
                if (recipient != null) {
                    // a message to a buddy comes back as the conversation's new message
                    ConfigReader sent = frame("NEW_CONVERSATION_MESSAGE");
                    sent.put("SenderId", String.valueOf(me.userId));
                    sent.put("BuddyId", recipient);
                    sent.put("MessageTime", String.valueOf(System.currentTimeMillis()));
                    sent.put("MessageText", request.getString("Text", false, ""));
                    send(out, sent);
                    break;
                }
                ConfigReader chat = frame("CHAT_MESSAGE");
                chat.put("Sender", "Guest " + me.userId);
                chat.put("Message", request.getString("Text", false, ""));
                chat.put("PlayerId", String.valueOf(me.userId));
                send(out, chat);
                break;
            default:
                // keep-alive, DeleteConversation, DeleteMessage, DismissChallenge and requests this stand-in does
                // not serve get no answer
                break;
        }
    }

    /** BuyIn, or a pool's JoinRush with an amount: seats the player with the chips bought and deals. */
    private void seat(OutputStream out, Session me, long amount, int seat) throws IOException {
        if (me.hand != null) {
            // already seated and playing: nothing more to buy
            return;
        }
        me.seatId = seat >= 0 ? seat : Math.max(me.seatId, 0);
        long chips = Math.min(amount, me.balance);
        me.balance -= chips;
        send(out, playerSit(me, chips));
        send(out, balanceUpdate(me));
        if (chips > 0) {
            if (me.stoodUpFrom != null) {
                // back at the table he stood up from: no PLAYER_SIT for the opponents, still seated
                me.hand = me.stoodUpFrom;
                me.stoodUpFrom = null;
                me.hand.sitAgain(me.seatId, chips);
            } else {
                // the online buddy of the buddy list plays at table 101
                me.hand = newHand(out, me, chips, me.tableId == 101 ? "2001" : null);
                me.hand.seatOpponents();
            }
            me.hand.start();
        }
    }

    /** The hands at the player's table, him at his seat with these chips; the first opponent the buddy named (or none). */
    private StandInHand newHand(OutputStream out, Session me, long chips, String buddyId) {
        return new StandInHand(frame -> send(out, frame), me.style, me.type, me.pace, me.seatId,
                String.valueOf(me.userId), "Guest " + me.userId, chips, buddyId, "Buddy 1");
    }

    /**
     * The player leaves his table's hands (a stand-up's hand goes on without him): the chips left at
     * a cash table go back to the account (a tournament's stay in it).
     */
    private void leaveHand(OutputStream out, Session me, boolean standUp) throws IOException {
        if (me.hand != null) {
            me.balance += "2".equals(me.type) ? 0 : me.hand.getPlayerChips();
            me.hand.onPlayerLeft(standUp);
            me.stoodUpFrom = standUp ? me.hand : null;
            me.hand = null;
            send(out, balanceUpdate(me));
        }
    }

    /**
     * A fold at a pool's table: the player leaves its hand (nothing more of it is sent) for a fresh
     * table of the pool, whose TABLE_DATA seats him with his chips, and its next hand is dealt.
     */
    private void nextPoolTable(OutputStream out, Session me) throws IOException {
        long chips = me.hand.getPlayerChips();
        me.hand.onPlayerLeft(false);
        me.tableId += 1000;
        me.hand = newHand(out, me, chips, null);
        ConfigReader table = tableData(me);
        me.hand.putPlayers(table, "Table.");
        send(out, table);
        me.hand.start();
    }

    /**
     * LIST_PAYMENT_METHODS: Google in-app (4), or Amazon in-app (10) for an Amazon-store client,
     * and PayPal (1), each with the chip options; the request's server payload comes back.
     */
    private static ConfigReader paymentMethods(String serverPayload, boolean amazon) {
        ConfigReader list = frame("LIST_PAYMENT_METHODS");
        if (serverPayload != null) {
            list.put("ServerPayload", serverPayload);
        }
        String[][] methods = { amazon ? new String[] { "10", "AmazonInApp", "Amazon Appstore" } : new String[] { "4", "GoogleInApp", "Google Play" },
                { "1", "PayPal", "PayPal" } };
        list.put("Elements.~Count", String.valueOf(methods.length));
        for (int m = 0; m < methods.length; m++) {
            String p = "Elements" + m + ".";
            list.put(p + "Type", methods[m][0]);
            list.put(p + "Code", methods[m][1]);
            list.put(p + "Name", methods[m][2]);
            list.put(p + "Options.~Count", String.valueOf(PAYMENT_OPTIONS.length));
            for (int o = 0; o < PAYMENT_OPTIONS.length; o++) {
                String q = p + "Options" + o + ".";
                list.put(q + "OptionId", PAYMENT_OPTIONS[o][0]);
                list.put(q + "ProductCode", PAYMENT_OPTIONS[o][1]);
                list.put(q + "Price", PAYMENT_OPTIONS[o][2]);
                list.put(q + "Currency", "$");
                list.put(q + "Name", PAYMENT_OPTIONS[o][3] + " chips");
                list.put(q + "Amount", PAYMENT_OPTIONS[o][3]);
            }
        }
        return list;
    }

    /** The option of an option id, or null. */
    private static String[] findOption(String optionId) {
        for (String[] option : PAYMENT_OPTIONS) {
            if (option[0].equals(optionId)) {
                return option;
            }
        }
        return null;
    }

    /** SET_EXPRESS_CHECKOUT for the chosen option: a checkout token the client confirms with. */
    private ConfigReader expressCheckout(ConfigReader request) throws ConfigException {
        String[] option = findOption(request.getString("OptionId", false, ""));
        int id;
        synchronized (this) {
            id = nextPurchaseId++;
        }
        ConfigReader checkout = frame("SET_EXPRESS_CHECKOUT");
        checkout.put("PayerName", "Stand-in Payer");
        checkout.put("PayerEmail", "payer@example.invalid");
        checkout.put("Checkout.Token", "standin-ec-" + id);
        checkout.put("Checkout.Amount", option != null ? option[2] : "0");
        checkout.put("Checkout.Currency", "USD");
        checkout.put("Checkout.ItemName", option != null ? option[3] + " chips" : "chips");
        return checkout;
    }

    /**
     * StartPurchase: Extra "0" only reports the start of a purchase (no answer). A paid store proof
     * (Google: purchase data with purchaseState 0 and a "standin-token-" token; Amazon: a
     * "standin-receipt-" receipt; only a test's store gives either) is verified (the
     * *_VERIFIED_TRANSACTION frame) and credited (ACCOUNT_BALANCE_UPDATE). Anything else (a store
     * error report, a PayPal checkout, which is never paid here) is PURCHASE_DISMISSED.
     */
    private void purchase(OutputStream out, ConfigReader request, Session me) throws IOException, ConfigException {
        String extra = request.getString("Extra", false, "");
        if ("0".equals(extra)) {
            return;
        }
        String[] option = findOption(request.getString("OptionId", false, ""));
        int paymentType = request.getInt("PaymentType", false, 0);
        String proof = extra.contains("\n") ? extra.substring(0, extra.indexOf('\n')) : extra;
        String second = extra.contains("\n") ? extra.substring(extra.indexOf('\n') + 1) : "";
        ConfigReader verified = null;
        if (option != null && paymentType == 4 && proof.startsWith("{")) {
            ConfigReader data = ConfigReader.parse(proof);
            String token = data.getString("purchaseToken", false, "");
            if ("0".equals(data.getString("purchaseState", false, "")) && token.startsWith("standin-token-")) {
                verified = frame("GOOGLE_VERIFIED_TRANSACTION");
                verified.put("Success", "true");
                verified.put("ProductId", data.getString("productId", false, option[1]));
                verified.put("PurchaseToken", token);
                verified.put("OrderId", data.getString("orderId", false, ""));
            }
        } else if (option != null && paymentType == 10 && proof.startsWith("standin-receipt-")) {
            verified = frame("AMAZON_VERIFIED_TRANSACTION");
            verified.put("Success", "true");
            verified.put("PurchaseAmount", option[2]);
            verified.put("ProductId", option[1]);
            verified.put("UserId", second.isEmpty() ? "standin-user" : second);
            verified.put("RequestId", "standin-request-" + proof.substring("standin-receipt-".length()));
            verified.put("PurchaseToken", proof);
        }
        if (verified == null) {
            send(out, frame("PURCHASE_DISMISSED"));
            return;
        }
        send(out, verified);
        long bought = Long.parseLong(option[3]);
        if (CHIPS_CURRENCY.equals(request.getString("Currency", false, CHIPS_CURRENCY))) {
            me.balance += bought;
        } else {
            me.cashBalance += bought;
        }
        ConfigReader update = balanceUpdate(me);
        update.put("CashBalance", String.valueOf(me.cashBalance));
        send(out, update);
    }

    private static ConfigReader accountInfo(Session me) {
        ConfigReader account = frame("ACCOUNT_INFO");
        account.put("UserId", String.valueOf(me.userId));
        account.put("Name", "Guest " + me.userId);
        account.put("Balance", String.valueOf(me.balance));
        account.put("CashBalance", String.valueOf(me.cashBalance));
        account.put("IsGuest", "true");
        // the experience level (ExperienceLevelStatus): every account is at rank 1, 40 of 100 points
        account.put("RankValue", "1");
        account.put("Experience", "40");
        account.put("LowerExperienceLevel", "0");
        account.put("UpperExperienceLevel", "100");
        account.put("PercentageInPlayerStatus", "40");
        return account;
    }

    private synchronized ConfigReader gameSettings() {
        ConfigReader settings = frame("GAME_SETTINGS");
        settings.put("RankActiveShapeUrl", "rank_active.png");
        settings.put("RankDefaultShapeUrl", "rank_default.png");
        settings.put("RankNumOfColors", "5");
        settings.put("TimedBonusTypeId", TIMED_BONUS_TYPE_ID);
        settings.put("DynamicLinksUrl", dynamicLinksUrl);
        settings.put("DynamicResourcesSettings", served("/resources.json"));
        if (ageGate != null) {
            settings.put(ageGate, "true");
        }
        return settings;
    }

    private static ConfigReader balanceUpdate(Session me) {
        ConfigReader update = frame("ACCOUNT_BALANCE_UPDATE");
        update.put("Balance", String.valueOf(me.balance));
        return update;
    }

    /**
     * Cash rooms (RoomList / TableDescriptor) of a style (a name prefix; Omaha's ids past
     * OMAHA_ROOMS): three open, the last one closed.
     */
    private static ConfigReader rooms(String style) {
        ConfigReader list = frame("LIST_ROOMS");
        String[] names = { "Beginners", "Regulars", "High Rollers", "VIP" };
        list.put("Elements.~Count", String.valueOf(names.length));
        list.put("Elements.~TotalList", String.valueOf(names.length));
        for (int i = 0; i < names.length; i++) {
            String p = "Elements" + i + ".";
            long bigBlind = 20L * (long) Math.pow(10, i);
            list.put(p + "Id", String.valueOf(i + 1 + (style.isEmpty() ? 0 : OMAHA_ROOMS)));
            list.put(p + "Category", String.valueOf(i + 1));
            list.put(p + "Name", style + names[i]);
            list.put(p + "SmallBlind", String.valueOf(bigBlind / 2));
            list.put(p + "BigBlind", String.valueOf(bigBlind));
            list.put(p + "MinBuyIn", String.valueOf(bigBlind * 10));
            list.put(p + "MaxBuyIn", String.valueOf(bigBlind * 100));
            list.put(p + "IsOpen", String.valueOf(i < names.length - 1));
            if (i == names.length - 1) {
                list.put(p + "LockedMessage", "Reach level 10 to play here");
            }
        }
        return list;
    }

    /** Rush pools (RushCategoryList / CashGameInfo): two open, the last one closed. */
    private static ConfigReader rushCategories() {
        ConfigReader list = frame("LIST_RUSH_CATEGORIES");
        String[] names = { "Rush Low", "Rush High", "Rush VIP" };
        list.put("Elements.~Count", String.valueOf(names.length));
        for (int i = 0; i < names.length; i++) {
            String p = "Elements" + i + ".";
            long bigBlind = 20L * (long) Math.pow(10, i);
            list.put(p + "Id", String.valueOf(i + 1));
            list.put(p + "Category", String.valueOf(i + 1));
            list.put(p + "Name", names[i]);
            list.put(p + "TotalPlayers", String.valueOf(40 - 10 * i));
            list.put(p + "SmallBlind", String.valueOf(bigBlind / 2));
            list.put(p + "BigBlind", String.valueOf(bigBlind));
            list.put(p + "BuyInMin", String.valueOf(bigBlind * 10));
            list.put(p + "BuyInMax", String.valueOf(bigBlind * 100));
            list.put(p + "IsOpen", String.valueOf(i < names.length - 1));
        }
        return list;
    }

    /** Tables of a category (TableList / TableSummary): the last one is full. */
    private static ConfigReader tables(int category) {
        ConfigReader list = frame("LIST_TABLES");
        int count = 3;
        list.put("Elements.~Count", String.valueOf(count));
        list.put("Elements.~TotalList", String.valueOf(count));
        for (int i = 0; i < count; i++) {
            String p = "Elements" + i + ".";
            list.put(p + "TableId", String.valueOf(100 * category + i));
            list.put(p + "Name", "Table " + category + "-" + (i + 1));
            list.put(p + "SeatCount", "9");
            list.put(p + "PlayersCount", String.valueOf(i == count - 1 ? 9 : 2 + i));
            list.put(p + "SmallBlind", "10");
            list.put(p + "BigBlind", "20");
            list.put(p + "BuyInMin", "200");
            list.put(p + "BuyInMax", "2000");
            list.put(p + "GameCategory", String.valueOf(category));
        }
        return list;
    }

    /** Tournament types (TourTypeList / TournamentTypes). */
    private static ConfigReader tourTypes() {
        ConfigReader list = frame("LIST_TOUR_TYPES");
        String[] names = { "Sit & Go", "Shootout", "Shootout Pro", "Double or Nothing" };
        list.put("Elements.~Count", String.valueOf(names.length));
        for (int i = 0; i < names.length; i++) {
            list.put("Elements" + i + ".Id", String.valueOf(i + 1));
            list.put("Elements" + i + ".Name", names[i]);
        }
        return list;
    }

    /**
     * Tournaments of a type (TourTableList / TournamentInfo), each TableCategory 10 * the type + the
     * row: the last one is closed.
     */
    private static ConfigReader tourTables(int tourType) {
        ConfigReader list = frame("LIST_TOUR_TABLES");
        int count = 3;
        list.put("Elements.~Count", String.valueOf(count));
        list.put("Elements.Title", "Tournaments");
        list.put("Elements.GameCategory", String.valueOf(tourType));
        for (int i = 0; i < count; i++) {
            String p = "Elements" + i + ".";
            long fee = 100L * (long) Math.pow(10, i);
            list.put(p + "Name", "Tournament " + tourType + "-" + (i + 1));
            list.put(p + "TableCategory", String.valueOf(10 * tourType + i));
            list.put(p + "EntryFee", String.valueOf(fee));
            list.put(p + "HouseFee", String.valueOf(fee / 10));
            list.put(p + "Prize", String.valueOf(fee * 8));
            list.put(p + "WinnersCount", "3");
            list.put(p + "SmallBlind", "10");
            list.put(p + "BigBlind", "20");
            list.put(p + "IsActive", String.valueOf(i < count - 1));
        }
        return list;
    }

    /** A game frame: the kind and the table's GameStyle, GameType and GamePase at the root. */
    private static ConfigReader gameFrame(String kind, Session me) {
        ConfigReader frame = frame(kind);
        frame.put("GameStyle", me.style);
        frame.put("GameType", me.type);
        frame.put("GamePase", me.pace);
        return frame;
    }

    /** The table (GameState under "Table."): empty seats, no bets, pots or cards yet. */
    private static ConfigReader tableData(Session me) {
        ConfigReader table = frame("TABLE_DATA");
        String p = "Table.";
        table.put(p + "Id", String.valueOf(me.tableId));
        table.put(p + "Name", "Table " + me.tableId);
        table.put(p + "GameStyle", me.style);
        table.put(p + "GameType", me.type);
        table.put(p + "GamePace", me.pace);
        table.put(p + "Players.~Count", "0");
        table.put(p + "SeatsBet.~Count", "0");
        table.put(p + "Pots.~Count", "0");
        table.put(p + "CommunityCards.~Count", "0");
        table.put(p + "TableSmallBlind", "10");
        table.put(p + "TableBigBlind", "20");
        table.put(p + "ScreenType", "0");
        table.put(p + "TableCategory", String.valueOf(me.category));
        return table;
    }

    /** The buy-in offer (BuyInInfo). */
    private static ConfigReader buyIn(Session me) {
        ConfigReader buyIn = gameFrame("BUYIN", me);
        buyIn.put("Id", String.valueOf(me.tableId));
        buyIn.put("Name", "Table " + me.tableId);
        buyIn.put("SmallBlind", "10");
        buyIn.put("BigBlind", "20");
        buyIn.put("BuyInMin", "200");
        buyIn.put("BuyInMax", "2000");
        buyIn.put("Balance", String.valueOf(me.balance));
        buyIn.put("AutoBuyInActive", "true");
        return buyIn;
    }

    /** The player seated (Player under "Player."). */
    private static ConfigReader playerSit(Session me, long chips) {
        ConfigReader sit = gameFrame("PLAYER_SIT", me);
        putPlayer(sit, "Player.", me, chips);
        return sit;
    }

    /** The player at his seat with these chips (Player keys under the prefix p). */
    private static void putPlayer(ConfigReader sit, String p, Session me, long chips) {
        sit.put(p + "PlayerAtSeat.SeatId", String.valueOf(me.seatId));
        sit.put(p + "PlayerAtSeat.PlayerId", String.valueOf(me.userId));
        sit.put(p + "Name", "Guest " + me.userId);
        sit.put(p + "Balance", String.valueOf(chips));
        sit.put(p + "ImageUrl", "avatar.png");
        sit.put(p + "RankValue", "1");
        sit.put(p + "InGame", "false");
        sit.put(p + "Cards.~Count", "0");
    }

    /** TIMED_BONUS: the lobby timed bonus of the player. */
    private ConfigReader timedBonus(Session me, long delaySeconds) {
        ConfigReader bonus = frame("TIMED_BONUS");
        putTimedBonus(bonus, me, delaySeconds);
        return bonus;
    }

    /**
     * The lobby timed bonus (MenuTimedBonus keys under LobbyTimedBonusSetting.): its type id, step
     * and the seconds until it is ready, 0 for a step just collected (the client's claim layout),
     * the titles and the local notification of a waiting step.
     */
    private void putTimedBonus(ConfigReader frame, Session me, long delaySeconds) {
        String p = "LobbyTimedBonusSetting.";
        frame.put(p + "Id", TIMED_BONUS_TYPE_ID);
        frame.put(p + "Step", String.valueOf(me.bonusStep));
        frame.put(p + "DelaySeconds", String.valueOf(delaySeconds));
        frame.put(p + "Title", "Collect {Amount}{Bonus}");
        frame.put(p + "TimerTitle", "{Amount}{Bonus} in");
        frame.put(p + "Notification.Title", timedBonusNoticeTitle);
        frame.put(p + "Notification.Message", "Collect them in the lobby");
    }

    /** The timed bonus steps (BonusStepData keys under TimedBonusSteps): the chips of each step. */
    private static void putTimedBonusSteps(ConfigReader frame) {
        frame.put("TimedBonusSteps.~Count", "1");
        String p = "TimedBonusSteps0.";
        frame.put(p + "BonusTypeId", TIMED_BONUS_TYPE_ID);
        frame.put(p + "BonusSteps.~Count", String.valueOf(TIMED_BONUS_STEPS.length));
        for (int i = 0; i < TIMED_BONUS_STEPS.length; i++) {
            frame.put(p + "BonusSteps" + i + ".Amount", String.valueOf(TIMED_BONUS_STEPS[i]));
            frame.put(p + "BonusSteps" + i + ".BonusTypeName", "Chips");
        }
    }

    /** Whole seconds until the bonus is ready (rounded up), 0 when it is. */
    private static long secondsToBonus(Session me) {
        return Math.max(0, (me.bonusReadyAt - System.currentTimeMillis() + 999) / 1000);
    }

    /**
     * The DelaySeconds of a step not collected yet: a ready one is reported one second away, so
     * the client's countdown ends and collects it (0 means collected).
     */
    private static long waitingSeconds(Session me) {
        return Math.max(1, secondsToBonus(me));
    }

    /** The player's promotions (PromotionListMessage / Promotion). */
    private static ConfigReader promotions() {
        ConfigReader list = frame("LIST_PROMOTIONS");
        list.put("Elements.~Count", "2");
        list.put("Elements.~TotalList", "2");
        for (int i = 0; i < 2; i++) {
            String p = "Elements" + i + ".";
            list.put(p + "PromotionId", String.valueOf(500 + i));
            list.put(p + "PromotionCode", "GIFT" + (500 + i));
            list.put(p + "SenderId", String.valueOf(2001 + i));
            list.put(p + "SenderName", "Buddy " + (i + 1));
            list.put(p + "Amount", "250");
            list.put(p + "Title", "A gift from Buddy " + (i + 1));
        }
        return list;
    }

    /**
     * CLAIM_PROMOTION for the value the client sent as PromotionCode (a listed promotion's
     * PromotionId), echoed back: status 1 with the promotion's keys for a listed one, which the
     * player may send back; its chips are credited once (the session remembers the claims).
     * Status 0 with a message for anything else or a second claim.
     */
    private static ConfigReader claimPromotion(Session me, String code) {
        ConfigReader claim = frame("CLAIM_PROMOTION");
        claim.put("PromotionCode", code);
        int index = -1;
        for (int i = 0; i < 2; i++) {
            if (String.valueOf(500 + i).equals(code)) {
                index = i;
            }
        }
        if (index < 0 || me.claimedCodes.contains(code)) {
            claim.put("Status", "0");
            claim.put("ClaimMessage", index < 0 ? "Unknown gift" : "Already claimed");
            return claim;
        }
        me.claimedCodes.add(code);
        me.balance += 250;
        claim.put("Status", "1");
        claim.put("CanSendBack", "true");
        claim.put("ClaimMessage", "You got 250 chips");
        claim.put("PromotionId", code);
        claim.put("SenderId", String.valueOf(2001 + index));
        claim.put("SenderName", "Buddy " + (index + 1));
        claim.put("Amount", "250");
        claim.put("Title", "A gift from Buddy " + (index + 1));
        return claim;
    }

    /**
     * The buddy list (PlayerInfoListMessage / BuddyEntry), one page: the players whose relation is
     * 3 (buddy) or 5 (an invitation to answer); the first, online, sits at table 101.
     */
    private synchronized ConfigReader buddies() {
        ConfigReader list = frame("LIST_PLAYER_INFO");
        int count = 0;
        for (Map.Entry<String, String> relation : relations.entrySet()) {
            if (!"3".equals(relation.getValue()) && !"5".equals(relation.getValue())) {
                continue;
            }
            int i = Integer.parseInt(relation.getKey()) - 2001;
            String p = "Elements" + count++ + ".";
            list.put(p + "PlayerId", relation.getKey());
            list.put(p + "Name", "Buddy " + (i + 1));
            list.put(p + "ImageUrl", "avatar.png");
            list.put(p + "Relation", relation.getValue());
            list.put(p + "IsOnline", String.valueOf(i == 0));
            if (i == 0) {
                list.put(p + "TableId", "101");
            }
        }
        list.put("Elements.~Count", String.valueOf(count));
        list.put("Elements.~TotalList", String.valueOf(count));
        list.put("Elements.Offset", "0");
        return list;
    }

    /**
     * PLAYER_INFO's RelationType of a player for the profile: 0 a buddy, 2 an invitation to answer,
     * 3 not a buddy yet.
     */
    private synchronized String relationType(String playerId) {
        String relation = relations.get(playerId);
        return "3".equals(relation) ? "0" : "5".equals(relation) ? "2" : "3";
    }

    private static ConfigReader frame(String kind) {
        ConfigReader frame = new ConfigReader();
        frame.put("~Type", kind);
        return frame;
    }

    private ConfigReader decode(String line) throws ConfigException {
        String text = base64 ? new String(Base64.getDecoder().decode(line.trim()), StandardCharsets.UTF_8) : line;
        return ConfigReader.parse(text);
    }

    private void send(OutputStream out, ConfigReader frame) throws IOException {
        String text = frame.toString();
        if (base64) {
            text = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        }
        synchronized (out) {
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
