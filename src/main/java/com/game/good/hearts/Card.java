package com.game.good.hearts;

/**
 * A playing card. Suits run 1 to 4 (spade, heart, diamond, club), ranks 1 to 13 (1 the ace).
 */
public class Card {

    public static final int SUIT_SPADE = 1;
    public static final int SUIT_HEART = 2;
    public static final int SUIT_DIAMOND = 3;
    public static final int SUIT_CLUB = 4;

    static final String SUIT_NAMES = "SHDC";
    static final String[] RANK_NAMES = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

    int suit;
    int rank;

    public Card(int suit, int rank) {
        this.suit = suit;
        this.rank = rank;
    }

    public int getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    // 0 to 51, thirteen to a suit
    public int getKey() {
        return (suit - 1) * 13 + (rank - 1);
    }

    @Override
    public String toString() {
        return RANK_NAMES[rank - 1] + SUIT_NAMES.charAt(suit - 1);
    }
}
