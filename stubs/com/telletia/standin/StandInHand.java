/*
 * Part of the game-server stand-in (GameServerStandIn), which stands in for the game server that
 * is not rebuilt here: the hands dealt at the table where the client's player sits, with two
 * stand-in opponents who only check or call. Plain no-limit Hold'em rules: blinds 10/20, a dealer
 * button that moves each hand, four betting rounds, the best five of seven cards at showdown, a
 * tied pot split evenly; at Omaha four hole cards, and the best five of two of them and three of
 * the board. A new hand starts when one ends, as long as the player is seated and has
 * chips. The frames and their codes (cards, Action, GameButtons) are those of stubs/PROTOCOL.md.
 */
package com.telletia.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import alnovio.ConfigReader;

final class StandInHand {

    /** Where the hand's frames go (the player's connection). */
    interface FrameSink {
        void send(ConfigReader frame) throws IOException;
    }

    // PLAYER_ACTION "Action" codes
    static final int ACTION_FOLD = 0;
    static final int ACTION_CHECK = 1;
    static final int ACTION_CALL = 2;
    static final int ACTION_BET = 3;
    static final int ACTION_RAISE = 4;
    static final int ACTION_ALL_IN = 5;

    // BET_OPTIONS "GameButtons" bits
    static final int BUTTON_FOLD = 1;
    static final int BUTTON_CHECK = 2;
    static final int BUTTON_CALL = 4;
    static final int BUTTON_BET = 8;
    static final int BUTTON_ALL_IN = 16;

    static final long SMALL_BLIND = 10;
    static final long BIG_BLIND = 20;
    static final long OPPONENT_CHIPS = 2000;
    static final int TURN_SECONDS = 15;

    private static final String[] HAND_NAMES = { "High Card", "One Pair", "Two Pair", "Three of a Kind",
            "Straight", "Flush", "Full House", "Four of a Kind", "Straight Flush" };

    /** One seat of the table. */
    static final class Seat {
        int seatId;
        final String playerId;
        final String name;
        final boolean opponent;
        long chips;
        long bet;
        long inPot;
        boolean inHand;
        boolean acted;
        int[] cards = new int[0];

        Seat(int seatId, String playerId, String name, long chips, boolean opponent) {
            this.seatId = seatId;
            this.playerId = playerId;
            this.name = name;
            this.chips = chips;
            this.opponent = opponent;
        }
    }

    private final FrameSink sink;
    private final String style;
    private final String type;
    private final String pace;
    /** The seats in table order; the player's is {@link #player}. */
    private final List<Seat> seats = new ArrayList<Seat>();
    private final Seat player;
    private int handNumber;
    private int dealerIndex = -1;
    private Random random;
    private List<Integer> deck;
    private final List<Integer> board = new ArrayList<Integer>();
    private int round;
    private int toAct = -1;
    private long lastRaise;
    /** PRE_BET_OPTIONS went to the player in this betting round. */
    private boolean preOptionsSent;

    /** The player at playerSeat; the first opponent is the buddy named, when one is (else null). */
    StandInHand(FrameSink sink, String style, String type, String pace, int playerSeat, String playerId,
            String playerName, long playerChips, String buddyId, String buddyName) {
        this.sink = sink;
        this.style = style;
        this.type = type;
        this.pace = pace;
        player = new Seat(playerSeat, playerId, playerName, playerChips, false);
        // the opponents keep seats 1 and 2 unless the player takes one
        int next = 1;
        for (int i = 1; i <= 2; i++) {
            if (next == playerSeat) {
                next++;
            }
            boolean buddy = i == 1 && buddyId != null;
            seats.add(new Seat(next, buddy ? buddyId : "900" + i, buddy ? buddyName : "Stand-in " + i, OPPONENT_CHIPS, true));
            next++;
        }
        seats.add(player);
        sortSeats();
    }

    /** The player, who stood up, sits again at seatId with these chips; the opponents keep their seats and stacks. */
    void sitAgain(int seatId, long chips) {
        Seat dealer = seats.get(dealerIndex);
        player.seatId = seatId;
        player.chips = chips;
        sortSeats();
        dealerIndex = seats.indexOf(dealer);
    }

    /** The seats in table order. */
    private void sortSeats() {
        Collections.sort(seats, (a, b) -> Integer.compare(a.seatId, b.seatId));
    }

    /** The opponents' PLAYER_SIT frames, sent before the first hand. */
    void seatOpponents() throws IOException {
        for (Seat seat : seats) {
            if (seat.opponent) {
                ConfigReader sit = gameFrame("PLAYER_SIT");
                putPlayer(sit, "Player.", seat, false);
                sink.send(sit);
            }
        }
    }

    /** The seats as a frame's Players under the prefix (START_ROUND's, or a pool table's TABLE_DATA). */
    void putPlayers(ConfigReader frame, String prefix) {
        frame.put(prefix + "Players.~Count", String.valueOf(seats.size()));
        for (int i = 0; i < seats.size(); i++) {
            // the opponents' hole cards go face down (-1)
            putPlayer(frame, prefix + "Players" + i + ".", seats.get(i), seats.get(i).opponent);
        }
    }

    boolean isPlayersTurn() {
        return toAct >= 0 && seats.get(toAct) == player;
    }

    /** The player's chips at the table. */
    long getPlayerChips() {
        return player.chips;
    }

    /** Deals a new hand: blinds, hole cards (START_ROUND), then the turns up to the player's. */
    void start() throws IOException {
        handNumber++;
        random = new Random(1000L + handNumber);
        deck = new ArrayList<Integer>();
        for (int card = 0; card < 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck, random);
        board.clear();
        round = 0;
        preOptionsSent = false;
        for (Seat seat : seats) {
            if (seat.opponent && seat.chips == 0) {
                seat.chips = OPPONENT_CHIPS;
            }
            seat.bet = 0;
            seat.inPot = 0;
            seat.acted = false;
            seat.inHand = seat.chips > 0;
            // two hole cards, four at Omaha (style 1)
            seat.cards = new int[seat.inHand ? "1".equals(style) ? 4 : 2 : 0];
            for (int i = 0; i < seat.cards.length; i++) {
                seat.cards[i] = deck.remove(0);
            }
        }
        dealerIndex = nextInHand(dealerIndex);
        int small = nextInHand(dealerIndex);
        int big = nextInHand(small);
        Seat smallSeat = seats.get(small);
        Seat bigSeat = seats.get(big);
        putIn(smallSeat, SMALL_BLIND);
        putIn(bigSeat, BIG_BLIND);
        lastRaise = BIG_BLIND;

        ConfigReader start = gameFrame("START_ROUND");
        List<Seat> betting = new ArrayList<Seat>();
        for (Seat seat : seats) {
            if (seat.bet > 0) {
                betting.add(seat);
            }
        }
        start.put("SeatsBet.~Count", String.valueOf(betting.size()));
        for (int i = 0; i < betting.size(); i++) {
            start.put("SeatsBet" + i + ".Id", String.valueOf(betting.get(i).seatId));
            start.put("SeatsBet" + i + ".Amount", String.valueOf(betting.get(i).bet));
        }
        putPlayers(start, "");
        start.put("DealerIndex", String.valueOf(seats.get(dealerIndex).seatId));
        start.put("TableSmallBlind", String.valueOf(SMALL_BLIND));
        start.put("TableBigBlind", String.valueOf(BIG_BLIND));
        putBlind(start, "SmallBlind.", smallSeat);
        putBlind(start, "BigBlind.", bigSeat);
        start.put("UtcServerTime", String.valueOf(System.currentTimeMillis()));
        sink.send(start);

        toAct = nextToAct(big);
        play();
    }

    /**
     * The player's Fold, Check, Call or Bet (amount = the player's whole bet of the round, as
     * BET_OPTIONS' MinRaise/MaxRaise). Ignored when it is not the player's turn.
     */
    void onPlayerCommand(String command, long amount) throws IOException {
        if (!isPlayersTurn()) {
            return;
        }
        long toCall = highestBet() - player.bet;
        switch (command) {
            case "Fold":
                act(player, ACTION_FOLD, 0);
                break;
            case "Check":
                act(player, toCall > 0 ? ACTION_CALL : ACTION_CHECK, toCall);
                break;
            case "Call":
                act(player, toCall > 0 ? ACTION_CALL : ACTION_CHECK, toCall);
                break;
            case "Bet":
                long target = Math.max(amount, highestBet() + Math.min(lastRaise, player.chips));
                long add = Math.min(target - player.bet, player.chips);
                act(player, highestBet() == 0 ? ACTION_BET : ACTION_RAISE, add);
                break;
            default:
                return;
        }
        toAct = nextToAct(toAct);
        play();
    }

    /** The seat id of a player at this table, or -1. */
    int seatOf(String playerId) {
        for (Seat seat : seats) {
            if (seat.playerId.equals(playerId)) {
                return seat.seatId;
            }
        }
        return -1;
    }

    /**
     * The player left the seat, his cards out as a fold. After a stand-up the hand goes on without
     * him to its end, and no next hand is dealt; one who left the table gets nothing more of it.
     */
    void onPlayerLeft(boolean standUp) throws IOException {
        boolean hisTurn = isPlayersTurn();
        player.inHand = false;
        player.chips = 0;
        if (standUp && hisTurn) {
            toAct = nextToAct(toAct);
            play();
        } else {
            toAct = -1;
        }
    }

    // ------------------------------------------------------------------ the hand

    /** Runs turns until it is the player's, or the hand is over. */
    private void play() throws IOException {
        while (true) {
            if (countInHand() < 2) {
                finishRound();
                endHand(false);
                return;
            }
            if (toAct < 0) {
                finishRound();
                if (round == 3 || countCanAct() < 2) {
                    while (board.size() < 5) {
                        dealBoard();
                    }
                    endHand(true);
                    return;
                }
                round++;
                dealBoard();
                lastRaise = BIG_BLIND;
                toAct = nextToAct(dealerIndex);
                continue;
            }
            Seat seat = seats.get(toAct);
            sendTurn(seat);
            if (seat == player) {
                sendBetOptions();
                return;
            }
            if (player.inHand && player.chips > 0 && !player.acted && !preOptionsSent) {
                sendPreBetOptions();
            }
            long toCall = highestBet() - seat.bet;
            act(seat, toCall > 0 ? ACTION_CALL : ACTION_CHECK, toCall);
            toAct = nextToAct(toAct);
        }
    }

    /** Applies an action: chips into the bet, PLAYER_ACTION to the client. */
    private void act(Seat seat, int action, long amount) throws IOException {
        long before = highestBet();
        if (action == ACTION_FOLD) {
            seat.inHand = false;
        } else {
            putIn(seat, amount);
            if (seat.chips == 0 && amount > 0) {
                action = ACTION_ALL_IN;
            }
        }
        seat.acted = true;
        if (seat.bet > before) {
            lastRaise = Math.max(lastRaise, seat.bet - before);
            for (Seat other : seats) {
                if (other != seat) {
                    other.acted = false;
                }
            }
        }
        ConfigReader frame = gameFrame("PLAYER_ACTION");
        putAtSeat(frame, "PlayerAtSeat.", seat);
        frame.put("Action", String.valueOf(action));
        frame.put("Balance", String.valueOf(seat.chips));
        frame.put("SumBets", String.valueOf(seat.bet));
        frame.put("InGame", String.valueOf(seat.inHand));
        sink.send(frame);
    }

    private void putIn(Seat seat, long amount) {
        long paid = Math.min(amount, seat.chips);
        seat.chips -= paid;
        seat.bet += paid;
        seat.inPot += paid;
    }

    /** Ends a betting round: the bets go into the pot (UPDATE_POTS). */
    private void finishRound() throws IOException {
        toAct = -1;
        preOptionsSent = false;
        for (Seat seat : seats) {
            seat.bet = 0;
            seat.acted = false;
        }
        ConfigReader pots = gameFrame("UPDATE_POTS");
        pots.put("Pots.~Count", "1");
        pots.put("Pots0", String.valueOf(potTotal()));
        pots.put("PotsDescription0", "Main pot");
        sink.send(pots);
    }

    /** Flop (three cards), turn or river; UPDATE_COMMUNITY_CARDS carries the whole board. */
    private void dealBoard() throws IOException {
        int count = board.isEmpty() ? 3 : 1;
        for (int i = 0; i < count; i++) {
            board.add(deck.remove(0));
        }
        ConfigReader cards = gameFrame("UPDATE_COMMUNITY_CARDS");
        putCards(cards, "CommunityCards", board);
        sink.send(cards);
    }

    /** The winners are paid; with a showdown the cards are shown first. Then the next hand. */
    private void endHand(boolean showdown) throws IOException {
        List<Seat> inHand = new ArrayList<Seat>();
        for (Seat seat : seats) {
            if (seat.inHand) {
                inHand.add(seat);
            }
        }
        List<Seat> winners = new ArrayList<Seat>();
        long best = -1;
        for (Seat seat : inHand) {
            long score = showdown ? bestScore(seat.cards) : 0;
            if (score > best) {
                best = score;
                winners.clear();
            }
            if (score == best) {
                winners.add(seat);
            }
        }
        if (showdown) {
            ConfigReader shown = gameFrame("PLAYERS_CARDS_SHOWDOWN");
            shown.put("PlayersCards.~Count", String.valueOf(inHand.size()));
            for (int i = 0; i < inHand.size(); i++) {
                String p = "PlayersCards" + i + ".";
                putAtSeat(shown, p + "PlayerAtSeat.", inHand.get(i));
                putCards(shown, p + "Cards", toList(inHand.get(i).cards));
            }
            sink.send(shown);
            if (player.inHand) {
                ConfigReader desc = gameFrame("PLAYER_HAND_DESC");
                desc.put("HandDesc", handName(bestScore(player.cards)));
                sink.send(desc);
            }
        }
        long pot = potTotal();
        ConfigReader end = gameFrame("END_GAME");
        List<Seat> shownHands = showdown ? inHand : Collections.<Seat>emptyList();
        end.put("Hands.~Count", String.valueOf(shownHands.size()));
        for (int i = 0; i < shownHands.size(); i++) {
            Seat seat = shownHands.get(i);
            String p = "Hands" + i + ".";
            putAtSeat(end, p + "PlayerAtSeat.", seat);
            end.put(p + "SDescription", handName(bestScore(seat.cards)));
            putCards(end, p + "Cards", toList(seat.cards));
        }
        end.put("Wins.~Count", "1");
        end.put("Wins0.PotId", "0");
        long share = winners.isEmpty() ? 0 : pot / winners.size();
        // each winner's share (the client shows the pot as WinAmount times the winners)
        end.put("Wins0.WinAmount", String.valueOf(share));
        end.put("Wins0.Players.~Count", String.valueOf(winners.size()));
        for (int i = 0; i < winners.size(); i++) {
            Seat seat = winners.get(i);
            // the odd chip of a split pot goes to the first winner
            long won = share + (i == 0 ? pot - share * winners.size() : 0);
            seat.chips += won;
            String p = "Wins0.Players" + i + ".";
            putAtSeat(end, p + "PlayerAtSeat.", seat);
            end.put(p + "Name", seat.name);
            end.put(p + "Amount", String.valueOf(won));
        }
        for (Seat seat : seats) {
            seat.inPot = 0;
        }
        sink.send(end);
        toAct = -1;
        if (player.chips > 0) {
            start();
        }
    }

    private void sendTurn(Seat seat) throws IOException {
        ConfigReader turn = gameFrame("GAME_TURN");
        putAtSeat(turn, "CurrentPlayer.", seat);
        turn.put("ActionTime", String.valueOf(TURN_SECONDS));
        turn.put("EndActionTime", String.valueOf(System.currentTimeMillis() + TURN_SECONDS * 1000L));
        sink.send(turn);
    }

    private void sendBetOptions() throws IOException {
        long toCall = Math.min(highestBet() - player.bet, player.chips);
        long maxRaise = player.bet + player.chips;
        long minRaise = Math.min(highestBet() + lastRaise, maxRaise);
        int buttons = BUTTON_FOLD | (toCall > 0 ? BUTTON_CALL : BUTTON_CHECK);
        if (player.chips > toCall) {
            buttons |= BUTTON_BET | BUTTON_ALL_IN;
        }
        ConfigReader options = gameFrame("BET_OPTIONS");
        options.put("CallAmount", String.valueOf(toCall));
        options.put("MinRaise", String.valueOf(minRaise));
        options.put("MaxRaise", String.valueOf(maxRaise));
        options.put("GameButtons", String.valueOf(buttons));
        options.put("CurrentBets", String.valueOf(player.bet));
        sink.send(options);
    }

    /** Before the player's turn of the round: the choices the player may make ahead of it. */
    private void sendPreBetOptions() throws IOException {
        preOptionsSent = true;
        long toCall = Math.min(highestBet() - player.bet, player.chips);
        ConfigReader options = gameFrame("PRE_BET_OPTIONS");
        putAtSeat(options, "PlayerAtSeat.", player);
        options.put("CallAmount", String.valueOf(toCall));
        options.put("PreGameButtons", String.valueOf(BUTTON_FOLD | (toCall > 0 ? BUTTON_CALL : BUTTON_CHECK)));
        sink.send(options);
    }

    // ------------------------------------------------------------------ seats

    private long highestBet() {
        long max = 0;
        for (Seat seat : seats) {
            max = Math.max(max, seat.bet);
        }
        return max;
    }

    private long potTotal() {
        long total = 0;
        for (Seat seat : seats) {
            total += seat.inPot;
        }
        return total;
    }

    private int countInHand() {
        int n = 0;
        for (Seat seat : seats) {
            n += seat.inHand ? 1 : 0;
        }
        return n;
    }

    private int countCanAct() {
        int n = 0;
        for (Seat seat : seats) {
            n += seat.inHand && seat.chips > 0 ? 1 : 0;
        }
        return n;
    }

    /** The next seat after index that is in the hand (wrapping round). */
    private int nextInHand(int index) {
        for (int step = 1; step <= seats.size(); step++) {
            int i = ((index + step) % seats.size() + seats.size()) % seats.size();
            if (seats.get(i).inHand) {
                return i;
            }
        }
        return 0;
    }

    /** The next seat after index that still has to act this round, or -1 when the round is over. */
    private int nextToAct(int index) {
        long max = highestBet();
        for (int step = 1; step <= seats.size(); step++) {
            int i = ((index + step) % seats.size() + seats.size()) % seats.size();
            Seat seat = seats.get(i);
            if (seat.inHand && seat.chips > 0 && (!seat.acted || seat.bet < max)) {
                return countInHand() < 2 ? -1 : i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ frames

    private ConfigReader gameFrame(String kind) {
        ConfigReader frame = new ConfigReader();
        frame.put("~Type", kind);
        frame.put("GameStyle", style);
        frame.put("GameType", type);
        frame.put("GamePase", pace);
        return frame;
    }

    private static void putAtSeat(ConfigReader frame, String prefix, Seat seat) {
        frame.put(prefix + "SeatId", String.valueOf(seat.seatId));
        frame.put(prefix + "PlayerId", seat.playerId);
    }

    private static void putBlind(ConfigReader frame, String prefix, Seat seat) {
        putAtSeat(frame, prefix, seat);
        frame.put(prefix + "IsAllIn", String.valueOf(seat.chips == 0));
    }

    private static void putPlayer(ConfigReader frame, String prefix, Seat seat, boolean hideCards) {
        putAtSeat(frame, prefix + "PlayerAtSeat.", seat);
        frame.put(prefix + "Name", seat.name);
        frame.put(prefix + "Balance", String.valueOf(seat.chips));
        frame.put(prefix + "ImageUrl", "avatar.png");
        frame.put(prefix + "RankValue", "1");
        frame.put(prefix + "InGame", String.valueOf(seat.inHand));
        List<Integer> cards = new ArrayList<Integer>();
        for (int card : seat.cards) {
            cards.add(hideCards ? -1 : card);
        }
        putCards(frame, prefix + "Cards", cards);
    }

    private static void putCards(ConfigReader frame, String root, List<Integer> cards) {
        frame.put(root + ".~Count", String.valueOf(cards.size()));
        for (int i = 0; i < cards.size(); i++) {
            frame.put(root + i, String.valueOf(cards.get(i)));
        }
    }

    private static List<Integer> toList(int[] cards) {
        List<Integer> list = new ArrayList<Integer>();
        for (int card : cards) {
            list.add(card);
        }
        return list;
    }

    // ------------------------------------------------------------------ hand values

    /** Rank of a card id: 0 = two ... 12 = ace (id = suit * 13 + rank). */
    static int rankOf(int card) {
        return card % 13;
    }

    static int suitOf(int card) {
        return card / 13;
    }

    /**
     * The value of the best five of the hole cards and the board, at Omaha (four hole cards) two of
     * the hand and three of the board; higher is better.
     */
    private long bestScore(int[] hole) {
        List<Integer> all = new ArrayList<Integer>(board);
        all.addAll(toList(hole));
        long best = -1;
        int n = all.size();
        int[] five = new int[5];
        for (int mask = 0; mask < 1 << n; mask++) {
            // the five cards of the mask's bits (the hole cards are the last bits)
            if (Integer.bitCount(mask) != 5 || hole.length == 4 && Integer.bitCount(mask >> board.size()) != 2) {
                continue;
            }
            int k = 0;
            for (int i = 0; i < n; i++) {
                if ((mask >> i & 1) == 1) {
                    five[k++] = all.get(i);
                }
            }
            best = Math.max(best, score(five));
        }
        return best;
    }

    /** Category (0 high card ... 8 straight flush) times 16^5, plus the ranks that break ties. */
    static long score(int[] five) {
        int[] counts = new int[13];
        boolean flush = true;
        for (int card : five) {
            counts[rankOf(card)]++;
            flush &= suitOf(card) == suitOf(five[0]);
        }
        // ranks ordered by how many of each, then by rank, highest first
        Integer[] order = new Integer[5];
        int k = 0;
        for (int count = 4; count >= 1; count--) {
            for (int rank = 12; rank >= 0; rank--) {
                for (int c = 0; c < counts[rank] && counts[rank] == count; c++) {
                    order[k++] = rank;
                }
            }
        }
        int straightHigh = -1;
        for (int high = 12; high >= 3 && straightHigh < 0; high--) {
            boolean run = true;
            for (int r = high; r > high - 5; r--) {
                run &= counts[(r + 13) % 13] == 1 && (r >= 0 || high == 3);
            }
            if (run) {
                straightHigh = high;
            }
        }
        int[] groups = new int[5];
        for (int count : counts) {
            groups[count]++;
        }
        int category;
        if (straightHigh >= 0 && flush) {
            category = 8;
        } else if (groups[4] == 1) {
            category = 7;
        } else if (groups[3] == 1 && groups[2] == 1) {
            category = 6;
        } else if (flush) {
            category = 5;
        } else if (straightHigh >= 0) {
            category = 4;
        } else if (groups[3] == 1) {
            category = 3;
        } else if (groups[2] == 2) {
            category = 2;
        } else if (groups[2] == 1) {
            category = 1;
        } else {
            category = 0;
        }
        long value = category;
        if (category == 8 || category == 4) {
            return value * 0x100000L + straightHigh;
        }
        for (int rank : Arrays.asList(order).subList(0, 5)) {
            value = value * 16 + rank;
        }
        return value;
    }

    static String handName(long score) {
        return HAND_NAMES[(int) (score / 0x100000L)];
    }
}
