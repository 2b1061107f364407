/*
 * Plays whole games through Engine, checking after every hand that all cards were played, the
 * hand's points add up and each total changed by the expected amount. Also checks how the command
 * line picks rules and brains and which arguments are refused.
 */
package com.game.good.hearts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MainTest {

    // a game as Main.main wires it, with its printing dropped
    static Main quiet(String... args) {
        // Built exactly as main builds it, with only the engine's output redirected.
        Main main = new Main(args);
        main.engine.out = new PrintStream(OutputStream.nullOutputStream());
        return main;
    }

    @Test
    void playsWholeGamesWithTheHandPointsAddingUp() {
        // Defaults, then omnibus with moon 2 and levels 5, 5, 4, 3.
        for (String[] args : new String[][] {{}, {"--omnibus", "--moon", "2", "5", "5", "4", "3"}}) {
            Main main = quiet(args);
            Engine engine = main.engine;
            // Omnibus takes the diamond J's 10 off the 26; the expected moon answer is 1 under
            // moon 2 and 2 otherwise.
            int handPoints = main.settings.getNetOmnibus() ? 16 : 26;
            int answer = main.settings.getNetShootingMoon() == 2 ? 1 : 2;
            int number = 0;
            while (!engine.isGameOver()) {
                int[] before = engine.totalScore.clone();
                // every card a brain names is checked by the engine, which throws on an illegal one
                engine.playHand(++number);

                int sum = 0;
                int shooter = -1;
                for (int seat = 0; seat < 4; seat++) {
                    // Thirteen tricks must empty every hand.
                    assertEquals(0, engine.getCardCount(engine.getHandByPlayer(seat)));
                    sum += engine.getTrickScoreFromWaste(seat);
                    if (engine.waste.get(seat).stream().filter(engine::checkPenaltyCard).count() == 14) {
                        shooter = seat;
                    }
                }
                assertEquals(handPoints, sum);
                for (int seat = 0; seat < 4; seat++) {
                    int expected = engine.getTrickScoreFromWaste(seat);
                    if (seat == shooter) {
                        // On answer 2 the shooter loses 52, e.g. 26 won gives -26; on answer 1 it
                        // loses 26 and each other seat gains 26.
                        expected -= answer == 2 ? 52 : 26;
                    } else if (shooter != -1 && answer == 1) {
                        expected += 26;
                    }
                    assertEquals(expected, engine.getTotalScore(seat) - before[seat]);
                }
            }
            int lowest = Arrays.stream(engine.totalScore).min().getAsInt();
            // The game ends only once some total reaches 100, and every listed winner holds the
            // lowest total.
            assertTrue(Arrays.stream(engine.totalScore).max().getAsInt() >= 100);
            for (int seat : engine.getWinners()) {
                assertEquals(lowest, engine.getTotalScore(seat));
            }
        }
    }

    @Test
    void optionsChooseTheRulesAndThePlayers() {
        // Positional levels fill seats 0 to 3 in order.
        Main main = new Main(new String[] {"--omnibus", "--moon", "2", "5", "5", "4", "3"});
        assertTrue(main.settings.getNetOmnibus());
        assertEquals(2, main.settings.getNetShootingMoon());
        assertInstanceOf(BrainLv5.class, main.brains[1]);
        assertInstanceOf(BrainLv4.class, main.brains[2]);
        assertInstanceOf(BrainLv3.class, main.brains[3]);

        Main defaults = new Main(new String[0]);
        assertEquals(0, defaults.settings.getNetShootingMoon());
        assertInstanceOf(BrainLv1.class, defaults.brains[0]);
        assertInstanceOf(BrainLv5.class, defaults.brains[3]);
    }

    @Test
    void badOptionsAreRefused() {
        // Refused: an unknown flag, level 2, moon 3, --moon with no value or a non-number, and
        // three or five levels.
        String[][] bad = {{"--fast"}, {"1", "2", "4", "5"}, {"--moon", "3"}, {"--moon"}, {"--moon", "x"},
                {"1", "3", "4"}, {"1", "3", "4", "5", "1"}};
        for (String[] args : bad) {
            assertThrows(IllegalArgumentException.class, () -> new Main(args), String.join(" ", args));
        }
    }
}
