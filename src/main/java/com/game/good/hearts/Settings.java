package com.game.good.hearts;

/**
 * The rule options of a game.
 */
public class Settings {

    // omnibus: the diamond J is worth -10 to whoever takes it
    boolean netOmnibus;
    // how a moon shot is scored: 0, 1 or 2
    int netShootingMoon;

    public Settings(boolean netOmnibus, int netShootingMoon) {
        this.netOmnibus = netOmnibus;
        this.netShootingMoon = netShootingMoon;
    }

    public boolean getNetOmnibus() {
        return netOmnibus;
    }

    public int getNetShootingMoon() {
        return netShootingMoon;
    }
}
