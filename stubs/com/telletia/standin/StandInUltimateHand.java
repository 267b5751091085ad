/*
 * Part of the game-server stand-in (GameServerStandIn), which stands in for the game server that
 * is not rebuilt here: a single-player Ultimate Hold'em table, the player against the dealer.
 * Simple rules: the deal places an ante and an equal blind from the account; before the flop the
 * player checks or plays 4x or 3x the ante, after the flop checks or plays 2x, after the river
 * folds or plays 1x. At the showdown the best five of seven cards wins; a win pays the ante, blind
 * and play bet 1:1, a tie returns them, a loss (or a fold) keeps them. There is no dealer
 * qualification and no blind pay table. Only the keys of the client's Ultimate parsers
 * (SinglePlayerActions, UpdateCards, UltimatePlayer, BetUpdate, UltimateGameButtons,
 * UltimateEndGame) are sent; stubs/PROTOCOL.md lists the frames.
 */
package com.telletia.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import alnovio.ConfigReader;

final class StandInUltimateHand {

    // ULTIMATE_GAME_BUTTONS "GameButtons": one bit per step of the hand
    static final int BUTTONS_BET = 1;
    static final int BUTTONS_PRE_FLOP = 2;
    static final int BUTTONS_FLOP = 4;
    static final int BUTTONS_RIVER = 8;
    static final int BUTTONS_END = 16;

    static final String STYLE = "2";
    static final String TYPE = "5";
    private static final int SEAT = 0;

    private final StandInHand.FrameSink sink;
    private final String playerId;
    private final String name;
    private long balance;
    private int handNumber;
    /** The step the hand is at: one of the BUTTONS_ bits. */
    private int step = BUTTONS_BET;
    private long ante;
    private long play;
    private List<Integer> deck;
    private final List<Integer> board = new ArrayList<Integer>();
    private final List<Integer> hole = new ArrayList<Integer>();
    private final List<Integer> dealer = new ArrayList<Integer>();

    StandInUltimateHand(StandInHand.FrameSink sink, String playerId, String name, long balance) {
        this.sink = sink;
        this.playerId = playerId;
        this.name = name;
        this.balance = balance;
    }

    /** The player's account balance, with the bets of a hand in play taken off. */
    long getBalance() {
        return balance;
    }

    /** After TABLE_DATA: the player (ULTIMATE_PLAYER) and the bet buttons. */
    void open() throws IOException {
        sink.send(player());
        sink.send(buttons(BUTTONS_BET));
    }

    /**
     * The player's Bet {Amount, BetType} (a deal), Bet {PlayBet} (a play bet), Check or Fold. A
     * command the step does not allow is answered with the buttons of the step again; a deal the
     * balance cannot cover twice, or a play bet it cannot cover, is refused (SERVER_ERROR) before them.
     */
    void onPlayerCommand(String command, long amount, int playBet) throws IOException {
        boolean isDeal = "Bet".equals(command) && playBet <= 0;
        boolean isPlay = "Bet".equals(command) && playBet > 0 && allows(playBet);
        if (step == BUTTONS_BET || step == BUTTONS_END) {
            if (isDeal && amount > 0 && 2 * amount <= balance) {
                deal(amount);
            } else {
                again(isDeal);
            }
            return;
        }
        if ("Check".equals(command) && step == BUTTONS_PRE_FLOP) {
            dealBoard(3);
            step = BUTTONS_FLOP;
            sink.send(buttons(step));
        } else if ("Check".equals(command) && step == BUTTONS_FLOP) {
            dealBoard(5);
            step = BUTTONS_RIVER;
            sink.send(buttons(step));
        } else if ("Fold".equals(command) && step == BUTTONS_RIVER) {
            settle(false);
        } else if (isPlay && playBet * ante <= balance) {
            play = playBet * ante;
            balance -= play;
            sink.send(betUpdate(true));
            settle(true);
        } else {
            again(isPlay);
        }
    }

    /** The buttons of the step again, after a refusal (SERVER_ERROR) of a bet the balance cannot cover. */
    private void again(boolean uncovered) throws IOException {
        if (uncovered) {
            sink.send(refusal());
        }
        sink.send(buttons(step));
    }

    /** Whether the step offers that play bet. */
    private boolean allows(int playBet) {
        return (step == BUTTONS_PRE_FLOP && (playBet == 4 || playBet == 3))
                || (step == BUTTONS_FLOP && playBet == 2) || (step == BUTTONS_RIVER && playBet == 1);
    }

    /** Ante and blind, the player's cards and the dealer's face down. */
    private void deal(long amount) throws IOException {
        handNumber++;
        deck = new ArrayList<Integer>();
        for (int card = 0; card < 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck, new Random(5000L + handNumber));
        board.clear();
        hole.clear();
        dealer.clear();
        ante = amount;
        play = 0;
        balance -= 2 * ante;
        for (int i = 0; i < 2; i++) {
            hole.add(deck.remove(0));
            dealer.add(deck.remove(0));
        }
        step = BUTTONS_PRE_FLOP;
        sink.send(betUpdate(true));
        ConfigReader start = frame("START_ROUND");
        start.put("Players.~Count", "1");
        putPlayer(start, "Players0.");
        putCards(start, "Players0.Cards", hole);
        start.put("TableSmallBlind", String.valueOf(ante));
        start.put("TableBigBlind", String.valueOf(ante));
        sink.send(start);
        sink.send(cards("UPDATE_PLAYER_CARDS", hole));
        sink.send(cards("UPDATE_DEALER_CARDS", java.util.Arrays.asList(-1, -1)));
        sink.send(buttons(step));
    }

    /** The board up to count cards (UPDATE_COMMUNITY_CARDS carries the whole board). */
    private void dealBoard(int count) throws IOException {
        while (board.size() < count) {
            board.add(deck.remove(0));
        }
        sink.send(cards("UPDATE_COMMUNITY_CARDS", board));
    }

    /** The showdown (or the fold), the payout, the new balance and the end buttons. */
    private void settle(boolean showdown) throws IOException {
        dealBoard(5);
        sink.send(cards("UPDATE_DEALER_CARDS", dealer));
        long mine = bestScore(hole);
        long theirs = bestScore(dealer);
        long staked = 2 * ante + play;
        long paid = !showdown || mine < theirs ? 0 : mine == theirs ? staked : 2 * staked;
        balance += paid;
        ConfigReader end = frame("END_GAME");
        end.put("Hands.~Count", "1");
        putAtSeat(end, "Hands0.PlayerAtSeat.");
        end.put("Hands0.SDescription", StandInHand.handName(mine));
        putCards(end, "Hands0.Cards", hole);
        end.put("Wins.~Count", paid > 0 ? "1" : "0");
        if (paid > 0) {
            end.put("Wins0.PotId", "0");
            end.put("Wins0.WinAmount", String.valueOf(paid));
            end.put("Wins0.Players.~Count", "1");
            putAtSeat(end, "Wins0.Players0.PlayerAtSeat.");
            end.put("Wins0.Players0.Name", name);
            end.put("Wins0.Players0.Amount", String.valueOf(paid));
        }
        end.put("DealerHandDesc", StandInHand.handName(theirs));
        sink.send(end);
        step = BUTTONS_END;
        sink.send(betUpdate(false));
        sink.send(player());
        sink.send(buttons(step));
    }

    private long bestScore(List<Integer> two) {
        List<Integer> all = new ArrayList<Integer>(board);
        all.addAll(two);
        long best = -1;
        int[] five = new int[5];
        for (int a = 0; a < all.size(); a++) {
            for (int b = a + 1; b < all.size(); b++) {
                int k = 0;
                for (int i = 0; i < all.size(); i++) {
                    if (i != a && i != b) {
                        five[k++] = all.get(i);
                    }
                }
                best = Math.max(best, StandInHand.score(five));
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ frames

    private ConfigReader player() {
        ConfigReader frame = frame("ULTIMATE_PLAYER");
        putPlayer(frame, "");
        return frame;
    }

    /** SERVER_ERROR: the balance does not cover the bet (a deal's ante and blind, or a play bet). */
    private ConfigReader refusal() {
        ConfigReader frame = frame("SERVER_ERROR");
        frame.put("Title", "Not enough chips");
        frame.put("Message", "Your balance does not cover the bet.");
        return frame;
    }

    private ConfigReader buttons(int gameButtons) {
        ConfigReader frame = frame("ULTIMATE_GAME_BUTTONS");
        frame.put("GameButtons", String.valueOf(gameButtons));
        frame.put("CallAmount", String.valueOf(ante));
        return frame;
    }

    /**
     * BET_UPDATE: the player's bets on their spots while a hand is played (Id 0 ante, 1 blind,
     * 3 play; no trips bet is taken), none after it, and the balance after them.
     */
    private ConfigReader betUpdate(boolean inHand) {
        ConfigReader frame = frame("BET_UPDATE");
        long[] spots = inHand ? new long[] {ante, ante, 0, play} : new long[0];
        int count = 0;
        for (int spot = 0; spot < spots.length; spot++) {
            if (spots[spot] > 0) {
                frame.put("SeatsBet" + count + ".Id", String.valueOf(spot));
                frame.put("SeatsBet" + count++ + ".Amount", String.valueOf(spots[spot]));
            }
        }
        frame.put("SeatsBet.~Count", String.valueOf(count));
        frame.put("Balance", String.valueOf(balance));
        return frame;
    }

    private static ConfigReader cards(String kind, List<Integer> cards) {
        ConfigReader frame = frame(kind);
        putCards(frame, "Cards", cards);
        return frame;
    }

    private void putAtSeat(ConfigReader frame, String prefix) {
        frame.put(prefix + "SeatId", String.valueOf(SEAT));
        frame.put(prefix + "PlayerId", playerId);
    }

    /** The player keys (PlayerBase, and Player's InGame and empty Cards). */
    private void putPlayer(ConfigReader frame, String prefix) {
        putAtSeat(frame, prefix + "PlayerAtSeat.");
        frame.put(prefix + "Name", name);
        frame.put(prefix + "Balance", String.valueOf(balance));
        frame.put(prefix + "ImageUrl", "avatar.png");
        frame.put(prefix + "RankValue", "1");
        frame.put(prefix + "InGame", String.valueOf(step != BUTTONS_BET && step != BUTTONS_END));
        putCards(frame, prefix + "Cards", Collections.<Integer>emptyList());
    }

    private static void putCards(ConfigReader frame, String root, List<Integer> cards) {
        frame.put(root + ".~Count", String.valueOf(cards.size()));
        for (int i = 0; i < cards.size(); i++) {
            frame.put(root + i, String.valueOf(cards.get(i)));
        }
    }

    /** A game frame: the kind and the single-player Ultimate table's style, type and pace. */
    private static ConfigReader frame(String kind) {
        ConfigReader frame = new ConfigReader();
        frame.put("~Type", kind);
        frame.put("GameStyle", STYLE);
        frame.put("GameType", TYPE);
        frame.put("GamePase", "0");
        return frame;
    }
}
