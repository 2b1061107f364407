/*
 * Runs one game of Hearts for four seats: playGame repeats playHand until some total reaches
 * GAME_OVER_SCORE, and each hand shuffles a fresh deck, deals, passes, plays 13 tricks from the
 * holder of the club 2, then scores. The brains in main.brains choose the passes, the plays and
 * the moon answer, and every play they name is checked against the rules before it moves. Hands,
 * the table in layout, waste, leadPlayer and currentPlayer are shared by all of these steps. A
 * trick is open while leadPlayer is a seat: play sets it on the first card, and playTrick and deal
 * reset it to -1.
 */
package com.game.good.hearts;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The rules of Hearts and the flow of a game. Seats are 0 to 3, and play goes to seat + 1.
 */
public class Engine {

    /**
     * Checked only between hands, so a game ends after the hand in which any total reaches 100 or
     * more.
     */
    static final int GAME_OVER_SCORE = 100;
    // pass offsets for hands 1, 2, 3 and 4, then again from the start
    static final int[] PASS_OFFSETS = {1, 3, 2, 0};
    /**
     * Indexed in step with PASS_OFFSETS and used only for the printed hand header.
     */
    static final String[] PASS_NAMES = {"left (seat + 1)", "right (seat + 3)", "across (seat + 2)", "none"};

    Main main;
    public CardLayout layout = new CardLayout();
    /**
     * Thirteen slots per seat; playing or passing a card leaves its slot null, and exchange
     * refills the emptied slots, so slot order says nothing about the cards.
     */
    Card[][] hands = new Card[4][13];
    // cards each seat has won in tricks this hand
    List<List<Card>> waste = new ArrayList<>();
    /**
     * Running totals across hands; scoreHand adds to them and nothing resets them.
     */
    int[] totalScore = new int[4];
    /**
     * The seat whose hand getHand and enableCardTrick read; play sets it before it asks the brain.
     */
    int currentPlayer;
    /**
     * -1 while no card of the current trick is on the table.
     */
    int leadPlayer = -1;
    /**
     * Unseeded, so each game gets a different shuffle.
     */
    Random random = new Random();
    /**
     * Destination of the progress lines; the tests replace it with a stream that drops them.
     */
    PrintStream out = System.out;

    /**
     * One empty waste list per seat; deal clears them rather than replacing them.
     */
    public Engine(Main main) {
        this.main = main;
        for (int seat = 0; seat < hands.length; seat++) {
            waste.add(new ArrayList<>());
        }
    }

    public int[] getAllPlayerList() {
        return new int[] {0, 1, 2, 3};
    }

    public Card[] getHandByPlayer(int player) {
        return hands[player];
    }

    public Card[] getHand() {
        return hands[currentPlayer];
    }

    /**
     * Counts non-null slots, so a full hand gives 13 and each play lowers it by one.
     */
    public int getCardCount(Card[] list) {
        int count = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the 52 cards in key order, so list[key].getKey() == key; for example key 40 gives
     * suit 4, rank 2, the club 2. The array needs at least 52 slots.
     */
    public void initCardList(Card[] list) {
        for (int key = 0; key < 52; key++) {
            list[key] = new Card(key / 13 + 1, key % 13 + 1);
        }
    }

    /**
     * Makes the ace high: rank 1 becomes 14, so AD beats KD as 14 - 13 = 1.
     */
    public int checkRank(Card card) {
        return card.getRank() == 1 ? 14 : card.getRank();
    }

    /**
     * Only the sign is used.
     */
    public int compareRank(Card card1, Card card2) {
        return checkRank(card1) - checkRank(card2);
    }

    /**
     * Positive when card beats winCard in a trick led with leadCard, negative when it loses to
     * it, 0 when neither follows the lead suit.
     */
    public int checkTrickCard(Card card, Card winCard, Card leadCard) {
        boolean cardFollows = card.getSuit() == leadCard.getSuit();
        boolean winFollows = winCard.getSuit() == leadCard.getSuit();
        // Example with lead 9D: KD against 9D gives 13 - 9 = 4; AS against 9D gives -1; AS against
        // KC gives 0.
        if (cardFollows && winFollows) {
            return compareRank(card, winCard);
        } else if (cardFollows) {
            return 1;
        } else if (winFollows) {
            return -1;
        }
        return 0;
    }

    public int getLeadPlayer() {
        return leadPlayer;
    }

    public Card getLeadCard() {
        return leadPlayer == -1 ? null : layout.getCard()[leadPlayer];
    }

    /**
     * A hand holds 13 hearts at 1 and the spade Q at 13, 26 in all; with omnibus the diamond J
     * takes 10 off, leaving 16.
     */
    public int getCardPoint(Card card) {
        if (card.getSuit() == Card.SUIT_HEART) {
            return 1;
        } else if (card.getSuit() == Card.SUIT_SPADE && card.getRank() == 12) {
            return 13;
        } else if (main.settings.getNetOmnibus() && card.getSuit() == Card.SUIT_DIAMOND && card.getRank() == 11) {
            return -10;
        }
        return 0;
    }

    /**
     * The diamond J is never a penalty card, so it counts neither toward a moon shot nor against a
     * first-trick discard.
     */
    public boolean checkPenaltyCard(Card card) {
        return card.getSuit() == Card.SUIT_HEART || (card.getSuit() == Card.SUIT_SPADE && card.getRank() == 12);
    }

    /**
     * Can be negative under omnibus when the diamond J outweighs the hearts won.
     */
    public int getTrickScoreFromWaste(int player) {
        int score = 0;
        for (Card card : waste.get(player)) {
            score += getCardPoint(card);
        }
        return score;
    }

    public int getTotalScore(int player) {
        return totalScore[player];
    }

    public int getShootingMoonScore() {
        return 26;
    }

    /**
     * 1 when getHand()[index] may be played now, else 0.
     */
    public int enableCardTrick(int index) {
        // Works on the current player's hand, so currentPlayer must be set first.
        Card[] hand = getHand();
        Card card = hand[index];
        if (card == null) {
            return 0;
        }
        // It is the first trick while every waste list is empty; hearts count as broken only once
        // a heart sits in some waste, so a heart still on the table does not break them, and the
        // spade Q never does.
        boolean firstTrick = true;
        boolean heartBroken = false;
        for (List<Card> won : waste) {
            firstTrick = firstTrick && won.isEmpty();
            for (Card wonCard : won) {
                heartBroken = heartBroken || wonCard.getSuit() == Card.SUIT_HEART;
            }
        }

        // Leading: on the first trick only the club 2 is allowed; later a heart is refused while
        // hearts are unbroken and the hand holds another suit, e.g. hand 3H, KC gives 1 heart < 2
        // cards, so 3H is refused.
        if (leadPlayer == -1) {
            if (firstTrick) {
                return card.getSuit() == Card.SUIT_CLUB && card.getRank() == 2 ? 1 : 0;
            }
            if (card.getSuit() == Card.SUIT_HEART && !heartBroken && countSuit(hand, Card.SUIT_HEART) < getCardCount(hand)) {
                return 0;
            }
            return 1;
        }

        // Following: the lead suit is always allowed, and any other card only when the hand has
        // none of that suit.
        int leadSuit = getLeadCard().getSuit();
        if (card.getSuit() == leadSuit) {
            return 1;
        } else if (countSuit(hand, leadSuit) > 0) {
            return 0;
        }
        // A seat void in the lead suit on the first trick may discard a penalty card only if every
        // card it holds is one; with QS, 3H, 5D only 5D is allowed.
        if (firstTrick && checkPenaltyCard(card)) {
            for (int i = 0; i < hand.length; i++) {
                if (hand[i] != null && !checkPenaltyCard(hand[i])) {
                    return 0;
                }
            }
        }
        return 1;
    }

    int countSuit(Card[] hand, int suit) {
        int count = 0;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] != null && hand[i].getSuit() == suit) {
                count++;
            }
        }
        return count;
    }

    /**
     * The slot of the card with this key in the seat's hand. Throws when the hand does not hold
     * it.
     */
    int findCard(int seat, int key) {
        // Returns the first matching slot; within one deck each key is held once.
        for (int i = 0; i < hands[seat].length; i++) {
            if (hands[seat][i] != null && hands[seat][i].getKey() == key) {
                return i;
            }
        }
        throw new IllegalStateException("seat " + seat + " does not hold the card with key " + key);
    }

    /**
     * Deals deck[i] to seat i % 4, starts a new hand and calls each brain's init.
     */
    void deal(Card[] deck) {
        // Seat i % 4, slot i / 4, so 52 cards give each seat 13; unshuffled, seat 0 gets keys 0,
        // 4, ..., 40, including the club 2.
        for (int i = 0; i < deck.length; i++) {
            hands[i % 4][i / 4] = deck[i];
        }
        // Clearing waste and the table makes enableCardTrick see a first trick with hearts
        // unbroken again.
        for (int seat = 0; seat < hands.length; seat++) {
            waste.get(seat).clear();
            layout.getCard()[seat] = null;
        }
        leadPlayer = -1;
        // Each brain is told its seat only after all four new hands are in place.
        for (int seat = 0; seat < hands.length; seat++) {
            main.brains[seat].init(seat);
        }
    }

    /**
     * Every seat passes the three cards its brain names, in the direction of the hand's number.
     * All twelve leave their hands before any arrive, and each seat's three fill the receiver's
     * emptied slots.
     */
    void exchange(int number) {
        // Hand 5 uses (5 - 1) % 4 = 0, passing left again; hands 4, 8, and so on pass nothing.
        int offset = PASS_OFFSETS[(number - 1) % 4];
        if (offset == 0) {
            return;
        }
        Card[][] passed = new Card[4][3];
        int[][] slots = new int[4][3];
        int[][] keys = new int[4][];
        // Every brain chooses before any card moves, so no choice can depend on cards received
        // this hand.
        for (int seat = 0; seat < hands.length; seat++) {
            keys[seat] = main.brains[seat].getExchange();
        }
        // A key named twice throws on the second lookup, since its slot was already emptied.
        for (int seat = 0; seat < hands.length; seat++) {
            for (int i = 0; i < 3; i++) {
                slots[seat][i] = findCard(seat, keys[seat][i]);
                passed[seat][i] = hands[seat][slots[seat][i]];
                hands[seat][slots[seat][i]] = null;
            }
        }
        // Each receiver's three cards land in the three slots that receiver emptied, e.g. with
        // offset 1 seat 0's cards fill seat 1's vacated slots.
        for (int seat = 0; seat < hands.length; seat++) {
            int receiver = (seat + offset) % 4;
            for (int i = 0; i < 3; i++) {
                hands[receiver][slots[receiver][i]] = passed[seat][i];
            }
            out.println("  seat " + seat + " passes " + Arrays.toString(passed[seat]) + " to seat " + receiver);
        }
    }

    /**
     * The seat's brain names a card, which moves from its hand to the seat's slot on the table.
     */
    void play(int seat) {
        // Set before the brain is asked, so getHand and enableCardTrick refer to this seat.
        currentPlayer = seat;
        int key = main.brains[seat].checkTrickCard();
        int index = findCard(seat, key);
        // findCard throws for a card not held, and this check throws for a held card the rules
        // refuse.
        if (enableCardTrick(index) != 1) {
            throw new IllegalStateException("seat " + seat + " may not play " + hands[seat][index]);
        }
        layout.getCard()[seat] = hands[seat][index];
        hands[seat][index] = null;
        // Only the first card of a trick sets the lead.
        if (leadPlayer == -1) {
            leadPlayer = seat;
        }
    }

    /**
     * Plays one trick from the leader round the table and gives its cards to the winner, who is
     * returned.
     */
    int playTrick(int number, int leader) {
        // Seats go round from the leader, e.g. leader 2 plays 2, 3, 0, 1.
        for (int i = 0; i < 4; i++) {
            play((leader + i) % 4);
        }
        // Every brain is told while all four cards are still on the table and the lead is still
        // set.
        for (int seat = 0; seat < main.brains.length; seat++) {
            main.brains[seat].memoryTrick();
        }
        Card[] table = layout.getCard();
        // The lead card starts as winner and is replaced only by a strictly higher card of the
        // lead suit; e.g. 9D, KD, AS, 7D led by seat 0 goes to seat 1.
        int winner = leadPlayer;
        for (int seat = 0; seat < table.length; seat++) {
            if (checkTrickCard(table[seat], table[winner], getLeadCard()) > 0) {
                winner = seat;
            }
        }
        out.println("  trick " + number + ", seats 0 to 3: " + Arrays.toString(table) + " led by seat " + leadPlayer
                + ", won by seat " + winner);
        // The winner takes all four cards, and leadPlayer goes back to -1 so the next play opens a
        // new trick.
        for (int seat = 0; seat < table.length; seat++) {
            waste.get(winner).add(table[seat]);
            table[seat] = null;
        }
        leadPlayer = -1;
        return winner;
    }

    /**
     * Adds each seat's points to its total. A seat that took every heart and the spade Q is asked
     * how its moon shot is scored.
     */
    void scoreHand() {
        int[] points = new int[4];
        int shooter = -1;
        for (int seat = 0; seat < points.length; seat++) {
            points[seat] = getTrickScoreFromWaste(seat);
            int penaltyCount = 0;
            for (Card card : waste.get(seat)) {
                penaltyCount += checkPenaltyCard(card) ? 1 : 0;
            }
            // Fourteen penalty cards means all 13 hearts plus the spade Q, so at most one seat can
            // be the shooter.
            if (penaltyCount == 14) {
                shooter = seat;
            }
        }
        out.println("  points: " + Arrays.toString(points));
        if (shooter != -1) {
            int answer = main.brains[shooter].checkShootingMoon();
            out.println("  seat " + shooter + " shot the moon, answer " + answer);
            // The shooter first loses its 26, then answer 1 adds 26 to each other seat and answer
            // 2 takes another 26 off the shooter. With omnibus, seat 2 shooting and seat 1 holding
            // the diamond J, answer 1 gives 26, 16, 0, 26 and answer 2 gives 0, -10, -26, 0.
            points[shooter] -= getShootingMoonScore();
            for (int seat = 0; seat < points.length; seat++) {
                if (answer == 1 && seat != shooter) {
                    points[seat] += getShootingMoonScore();
                } else if (answer == 2 && seat == shooter) {
                    points[seat] -= getShootingMoonScore();
                }
            }
        }
        for (int seat = 0; seat < points.length; seat++) {
            totalScore[seat] += points[seat];
        }
        out.println("  totals: " + Arrays.toString(totalScore));
    }

    void playHand(int number) {
        // Shuffling the Arrays.asList view reorders the array behind it.
        Card[] deck = new Card[52];
        initCardList(deck);
        Collections.shuffle(Arrays.asList(deck), random);
        deal(deck);
        out.println("hand " + number + ", pass " + PASS_NAMES[(number - 1) % 4]);
        exchange(number);

        // After exchange every slot is full again, so no null check is needed here.
        int leader = 0;
        for (int seat = 0; seat < hands.length; seat++) {
            for (int i = 0; i < hands[seat].length; i++) {
                if (hands[seat][i].getSuit() == Card.SUIT_CLUB && hands[seat][i].getRank() == 2) {
                    leader = seat;
                }
            }
        }
        // Each trick's winner leads the next.
        for (int trick = 1; trick <= 13; trick++) {
            leader = playTrick(trick, leader);
        }
        scoreHand();
    }

    boolean isGameOver() {
        for (int score : totalScore) {
            if (score >= GAME_OVER_SCORE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every seat on the lowest total.
     */
    List<Integer> getWinners() {
        // Keeps every seat tied on the lowest total, e.g. totals 40, 30, 30, 101 give seats 1 and
        // 2.
        List<Integer> winners = new ArrayList<>();
        for (int seat = 0; seat < totalScore.length; seat++) {
            if (winners.isEmpty() || totalScore[seat] < totalScore[winners.get(0)]) {
                winners.clear();
                winners.add(seat);
            } else if (totalScore[seat] == totalScore[winners.get(0)]) {
                winners.add(seat);
            }
        }
        return winners;
    }

    void playGame() {
        out.println("levels by seat: " + Arrays.toString(main.levels) + ", omnibus " + main.settings.getNetOmnibus()
                + ", moon " + main.settings.getNetShootingMoon());
        int number = 0;
        while (!isGameOver()) {
            playHand(++number);
        }
        List<Integer> winners = getWinners();
        // Strips the brackets, so [1, 2] prints as 1, 2.
        String seats = winners.toString().replaceAll("[\\[\\]]", "");
        out.println((winners.size() == 1 ? "winner: seat " : "winners: seats ") + seats + " with " + totalScore[winners.get(0)]);
    }
}
