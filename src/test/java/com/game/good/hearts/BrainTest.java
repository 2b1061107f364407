/*
 * Checks brain choices on unshuffled deals, where each seat's hand is known in advance. The first
 * two tests run for every level: the three cards passed are distinct and held, a follow is one the
 * engine allows, and the moon answer changes with the shooter's total. The other three set up a
 * position by hand and check a single choice made by level 1, 3 or 5.
 */
package com.game.good.hearts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class BrainTest {

    @ParameterizedTest
    @ValueSource(strings = {"1", "3", "4", "5"})
    void passesThreeOwnCardsAndFollowsWithAnAllowedCard(String level) {
        Main main = MainTest.quiet(level, level, level, level);
        Engine engine = main.engine;
        Card[] deck = new Card[52];
        engine.initCardList(deck);
        // seat i gets every fourth card: 2C to seat 0, 3C, 7C and JC among seat 1's
        engine.deal(deck);

        // findCard throws if seat 1 does not hold a named key, so the loop checks ownership.
        int[] keys = main.brains[1].getExchange();
        assertEquals(3, Arrays.stream(keys).distinct().count());
        for (int key : keys) {
            engine.findCard(1, key);
        }

        // Seat 0 holds the club 2 and must lead it, or play throws; play leaves currentPlayer at
        // 0, hence the reset to seat 1.
        engine.play(0);
        engine.currentPlayer = 1;
        int key = main.brains[1].checkTrickCard();
        assertEquals(1, engine.enableCardTrick(engine.findCard(1, key)));
    }

    @ParameterizedTest
    @ValueSource(strings = {"1", "3", "4", "5"})
    void underMoonOneTheShooterTakesItOffItselfOnlyWhenFarBehind(String level) {
        Main main = MainTest.quiet("--moon", "1", level, level, level, level);
        Card[] deck = new Card[52];
        main.engine.initCardList(deck);
        main.engine.deal(deck);

        // With every total at 0 the answer is 1; once seat 1 stands at 60 it becomes 2.
        assertEquals(1, main.brains[1].checkShootingMoon());
        main.engine.totalScore[1] = 60;
        assertEquals(2, main.brains[1].checkShootingMoon());
    }

    @Test
    void levelThreeLeadsNoSuitThatTheOthersCanNoLongerHold() {
        Main main = MainTest.quiet("3", "3", "3", "3");
        Engine engine = main.engine;
        Card[] deck = new Card[52];
        engine.initCardList(deck);
        engine.deal(deck);
        BrainLv3 brain = (BrainLv3) main.brains[1];

        // every other diamond has been played with the others following suit; the clubs are still out
        engine.hands[1] = EngineTest.hand("2D", "9C");
        // Every card outside clubs goes through discardCardFromRemaining, clubs included in hand
        // or not.
        for (Card card : deck) {
            if (card.getSuit() != Card.SUIT_CLUB) {
                brain.discardCardFromRemaining(card);
            }
        }
        // One won diamond ends the first trick without breaking hearts, so the heart-free choice
        // is between leading 2D and 9C.
        engine.waste.get(0).add(EngineTest.card("3D"));
        engine.currentPlayer = 1;
        assertEquals(EngineTest.card("9C").getKey(), brain.checkTrickCard());
    }

    @Test
    void levelOneMissesAtTheGivenRate() {
        BrainLv1 brain = (BrainLv1) MainTest.quiet().brains[0];
        for (int i = 0; i < 1000; i++) {
            // Checked 1000 times because the result can be random.
            assertTrue(brain.checkMiss(100));
            assertFalse(brain.checkMiss(0));
        }
    }

    @Test
    void levelFiveShedsAHeartRatherThanTheSpadeQueenToAPlayerFarAhead() {
        Main main = MainTest.quiet("5", "5", "5", "5");
        Engine engine = main.engine;
        Card[] deck = new Card[52];
        engine.initCardList(deck);
        engine.deal(deck);
        BrainLv5 brain = (BrainLv5) main.brains[1];

        // seat 1, void in diamonds, holds the lowest hearts and the spade Q with every lower spade
        // gone; two seats have points, and the leader is far ahead
        engine.hands[1] = EngineTest.hand("QS", "2H", "3H");
        // Keeps hearts above 5 and spades ranked above 12, the K and the ace (14), and discards
        // the rest.
        for (Card card : deck) {
            if (!(card.getSuit() == Card.SUIT_HEART && card.getRank() > 5 || card.getSuit() == Card.SUIT_SPADE
                    && engine.checkRank(card) > 12)) {
                brain.discardCardFromRemaining(card);
            }
        }
        // Hearts in two wastes break hearts and end the first trick.
        engine.waste.get(0).add(EngineTest.card("4H"));
        engine.waste.get(2).add(EngineTest.card("5H"));
        engine.totalScore[0] = 50;
        // Seat 0 leads 9D; seat 1 holds no diamond, so slots 0 to 2, all its cards, are allowed.
        engine.layout.getCard()[0] = EngineTest.card("9D");
        engine.leadPlayer = 0;
        engine.currentPlayer = 1;

        boolean[] allowed = new boolean[13];
        Arrays.fill(allowed, 0, 3, true);
        assertEquals(Card.SUIT_HEART, brain.checkFollowBeatTop(engine.getHand(), allowed).getSuit());
        assertEquals(EngineTest.card("2H").getKey(), brain.checkTrickCard());
    }
}
