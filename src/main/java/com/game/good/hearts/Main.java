/*
 * Reads the command line into rule options and a level per seat, then builds the Engine and one
 * brain per seat. Settings and the engine are created before the brains, and every brain is given
 * this Main. main prints the usage line and exits with status 2 on bad options; otherwise it plays
 * one game.
 */
package com.game.good.hearts;

/**
 * Plays one game of Hearts between four computer players.
 */
public class Main {

    static final String USAGE = "usage: java -jar hearts.jar [--omnibus] [--moon 0|1|2] [LEVEL LEVEL LEVEL LEVEL]"
            + " (LEVEL: 1, 3, 4 or 5; default 1 3 4 5)";

    Settings settings;
    Engine engine;
    Brain[] brains = new Brain[4];
    /**
     * Levels for seats 0 to 3, replaced in order by any level arguments.
     */
    int[] levels = {1, 3, 4, 5};

    /**
     * Reads the command line options. Throws IllegalArgumentException on anything it does not
     * know.
     */
    public Main(String[] args) {
        boolean omnibus = false;
        int moon = 0;
        int levelCount = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--omnibus")) {
                omnibus = true;
            } else if (args[i].equals("--moon") && i + 1 < args.length) {
                moon = Integer.parseInt(args[++i]);
                if (moon < 0 || moon > 2) {
                    throw new IllegalArgumentException("--moon " + moon);
                }
            } else if (levelCount < levels.length) {
                levels[levelCount++] = Integer.parseInt(args[i]);
            } else {
                throw new IllegalArgumentException(args[i]);
            }
        }
        // Either none or all four levels may be given.
        if (levelCount != 0 && levelCount != levels.length) {
            throw new IllegalArgumentException("four levels are needed");
        }

        settings = new Settings(omnibus, moon);
        engine = new Engine(this);
        for (int seat = 0; seat < brains.length; seat++) {
            brains[seat] = createBrain(levels[seat]);
        }
    }

    /**
     * Level 2 and any other unlisted value are refused.
     */
    Brain createBrain(int level) {
        switch (level) {
            case 1:
                return new BrainLv1(this);
            case 3:
                return new BrainLv3(this);
            case 4:
                return new BrainLv4(this);
            case 5:
                return new BrainLv5(this);
            default:
                throw new IllegalArgumentException("level " + level);
        }
    }

    public static void main(String[] args) {
        Main main;
        try {
            main = new Main(args);
        } catch (IllegalArgumentException e) {
            System.err.println(USAGE);
            System.exit(2);
            return;
        }
        main.engine.playGame();
    }
}
