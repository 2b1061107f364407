/*
 * Tests Engine rules on positions built directly: the helpers parse card names, fill seat 1's
 * hand, set the table and leadPlayer, and put cards in waste to mark the first trick over or
 * hearts broken. The tests cover legal plays, trick winners, refused cards, card points, the pass
 * cycle and moon scoring.
 */
package com.game.good.hearts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EngineTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh game.
     */
    Main main = MainTest.quiet();
    Engine engine = main.engine;

    /**
     * The last character picks the suit from SHDC and the rest is looked up in RANK_NAMES, so
     * "10H" gives suit 2, rank 10.
     */
    static Card card(String name) {
        int suit = "SHDC".indexOf(name.charAt(name.length() - 1)) + 1;
        int rank = Arrays.asList(Card.RANK_NAMES).indexOf(name.substring(0, name.length() - 1)) + 1;
        return new Card(suit, rank);
    }

    // a hand of 13 slots, the named cards first
    static Card[] hand(String... names) {
        Card[] hand = new Card[13];
        for (int i = 0; i < names.length; i++) {
            hand[i] = card(names[i]);
        }
        return hand;
    }

    // enableCardTrick for each named card, with seat 1 to play
    int[] allowed(String... names) {
        // Slot i holds names[i], so the result is in the order of the names.
        engine.hands[1] = hand(names);
        engine.currentPlayer = 1;
        int[] result = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = engine.enableCardTrick(i);
        }
        return result;
    }

    /**
     * Puts a card on the table as the lead without taking it from any hand.
     */
    void lead(int seat, String name) {
        engine.layout.getCard()[seat] = card(name);
        engine.leadPlayer = seat;
    }

    @Test
    void firstLeadOfAHandIsTheClubTwo() {
        // Empty waste means the first trick, where only the club 2 may lead.
        assertArrayEquals(new int[] {0, 1, 0, 0}, allowed("3C", "2C", "AS", "4H"));
    }

    @Test
    void followersFollowTheLeadSuitWhenAble() {
        // One won card ends the first trick, so only the follow rules apply.
        engine.waste.get(3).add(card("5S"));
        lead(0, "9D");
        assertArrayEquals(new int[] {1, 0, 0}, allowed("2D", "KC", "3H"));
        assertArrayEquals(new int[] {1, 1}, allowed("KC", "3H"));
    }

    @Test
    void heartsAreNotLedBeforeOneIsPlayed() {
        // A won diamond breaks no hearts: 3H is refused beside KC, allowed in an all-heart hand,
        // and allowed once 7H is won.
        engine.waste.get(2).add(card("5D"));
        assertArrayEquals(new int[] {0, 1}, allowed("3H", "KC"));
        assertArrayEquals(new int[] {1, 1}, allowed("3H", "4H"));
        engine.waste.get(2).add(card("7H"));
        assertArrayEquals(new int[] {1, 1}, allowed("3H", "KC"));
    }

    @Test
    void firstTrickDiscardsNoPointsUnlessTheHandHoldsNothingElse() {
        lead(0, "2C");
        // Waste is empty, so this is the first trick; 5D is the only non-penalty card, and without
        // it both penalty cards pass.
        assertArrayEquals(new int[] {0, 0, 1}, allowed("QS", "3H", "5D"));
        assertArrayEquals(new int[] {1, 1}, allowed("QS", "3H"));
    }

    @Test
    void trickGoesToTheHighestCardOfTheLeadSuit() {
        Card lead = card("9D");
        assertTrue(engine.checkTrickCard(card("KD"), lead, lead) > 0);
        assertTrue(engine.checkTrickCard(card("AD"), card("KD"), lead) > 0);
        assertTrue(engine.checkTrickCard(card("AS"), lead, lead) < 0);
        assertTrue(engine.checkTrickCard(lead, card("AS"), lead) > 0);
        // Neither follows the lead suit, so neither beats the other.
        assertEquals(0, engine.checkTrickCard(card("AS"), card("KC"), lead));

        // one card each, so every brain plays it
        engine.waste.get(3).add(card("2C"));
        // The club 2 in waste ends the first trick; KD is the highest diamond, so seat 1 should
        // win.
        String[] cards = {"9D", "KD", "AS", "7D"};
        for (int seat = 0; seat < 4; seat++) {
            // Each seat's brain is told its seat before playing its single card.
            main.brains[seat].init(seat);
            engine.hands[seat] = hand(cards[seat]);
        }
        assertEquals(1, engine.playTrick(2, 0));
        assertEquals(4, engine.waste.get(1).size());
        assertEquals(-1, engine.getLeadPlayer());
        assertNull(engine.getLeadCard());
        assertArrayEquals(new Card[4], engine.layout.getCard());
    }

    @Test
    void aCardOutsideTheHandOrTheRulesIsRefused() {
        // KC is held but must not be played with 2D in hand, and AH is not held; each play throws.
        engine.waste.get(3).add(card("2C"));
        lead(0, "9D");
        engine.hands[1] = hand("2D", "KC");
        for (String name : new String[] {"KC", "AH"}) {
            main.brains[1] = new Brain() {
                public void init(int direction) {}
                public int[] getExchange() { return null; }
                public int checkTrickCard() { return card(name).getKey(); }
                public void memoryTrick() {}
                public int checkShootingMoon() { return 0; }
            };
            assertThrows(IllegalStateException.class, () -> engine.play(1));
        }
    }

    @Test
    void cardPointsWithAndWithoutOmnibus() {
        Engine omnibus = MainTest.quiet("--omnibus").engine;
        String[] names = {"3H", "QS", "JD", "KS", "QD"};
        int[] plain = {1, 13, 0, 0, 0};
        int[] withOmnibus = {1, 13, -10, 0, 0};
        for (int i = 0; i < names.length; i++) {
            assertEquals(plain[i], engine.getCardPoint(card(names[i])), names[i]);
            assertEquals(withOmnibus[i], omnibus.getCardPoint(card(names[i])), names[i]);
            assertEquals(i < 2, engine.checkPenaltyCard(card(names[i])), names[i]);
            omnibus.waste.get(0).add(card(names[i]));
        }
        // 1 + 13 - 10 + 0 + 0 = 4.
        assertEquals(4, omnibus.getTrickScoreFromWaste(0));
    }

    @Test
    void passGoesByTheHandNumberAndRefillsTheHands() {
        // Expected offsets for hands 1 to 5; hand 5 wraps back to the left pass.
        int[] offsets = {1, 3, 2, 0, 1};
        for (int number = 1; number <= offsets.length; number++) {
            Card[] deck = new Card[52];
            engine.initCardList(deck);
            engine.deal(deck);
            Card[][] before = new Card[4][];
            for (int seat = 0; seat < 4; seat++) {
                before[seat] = engine.hands[seat].clone();
            }
            engine.exchange(number);
            for (int seat = 0; seat < 4; seat++) {
                int changed = 0;
                for (int i = 0; i < 13; i++) {
                    Card now = engine.hands[seat][i];
                    // Compares references, so each changed slot must now hold a card from the seat
                    // that passes to this one, e.g. seat 1 receives from seat 0 when the offset is
                    // 1.
                    if (now != before[seat][i]) {
                        changed++;
                        assertTrue(Arrays.asList(before[(seat - offsets[number - 1] + 4) % 4]).contains(now));
                    }
                }
                assertEquals(offsets[number - 1] == 0 ? 0 : 3, changed, "hand " + number);
                assertEquals(13, engine.getCardCount(engine.hands[seat]));
            }
        }
    }

    @Test
    void moonShotIsScoredByTheShootersAnswer() {
        // --moon 2: the brains answer 1, the others take 26; --moon 0: they answer 2, the shooter loses 26
        String[][] options = {{"--omnibus", "--moon", "2"}, {"--omnibus", "--moon", "0"}};
        // Seat 2 takes all 14 penalty cards for 26 and seat 1 the diamond J for -10; answer 1
        // gives 26 - 26 = 0 to seat 2 and -10 + 26 = 16 to seat 1, and answer 2 gives seat 2 26 -
        // 52 = -26.
        int[][] totals = {{26, 16, 0, 26}, {0, -10, -26, 0}};
        for (int i = 0; i < options.length; i++) {
            Engine moon = MainTest.quiet(options[i]).engine;
            Card[] deck = new Card[52];
            moon.initCardList(deck);
            for (Card card : deck) {
                if (moon.checkPenaltyCard(card)) {
                    moon.waste.get(2).add(card);
                }
            }
            moon.waste.get(1).add(card("JD"));
            moon.scoreHand();
            assertArrayEquals(totals[i], moon.totalScore);
        }
    }
}
