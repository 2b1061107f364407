package com.game.good.hearts;

/**
 * A computer player. Cards are named by Card.getKey().
 */
public interface Brain {

    // called after each deal with this player's seat
    void init(int direction);

    // the three cards to pass
    int[] getExchange();

    // the card to play as the current player
    int checkTrickCard();

    // called with the full trick on the table
    void memoryTrick();

    // after a moon shot: 1 adds the moon score to the others, 2 takes it off the shooter
    int checkShootingMoon();
}
