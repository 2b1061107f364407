package com.game.good.hearts;

/**
 * The cards of the current trick, indexed by seat; null where that seat has not played yet.
 */
public class CardLayout {

    Card[] card = new Card[4];

    public Card[] getCard() {
        return card;
    }
}
