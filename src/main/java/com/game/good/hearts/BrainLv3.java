/*
 * A computer player for a trick-taking card game: it picks three cards to pass, a card for each
 * trick, and a value for the shooting-moon choice. It keeps two pieces of shared state.
 * checkRemaining lists the cards this player has not yet seen, and checkSuit records which suits
 * each seat may still hold. init must run first to reset both. checkTrickCard and memoryTrick then
 * strike seen cards from the list, and memoryTrick clears a seat's suit flag when that seat fails
 * to follow the lead. getTrickCard tries a fixed chain of check methods, each returning a card or
 * null to pass to the next, and most checks read main.engine for legality, ranks and the cards on
 * the table.
 */
package com.game.good.hearts;

public class BrainLv3 implements Brain {

    final static int POINT_EXCHANGE_HEART = 1;
    /**
     * getExchangeRank passes high spades first only while the hand holds fewer than this many
     * spades of playing rank below 12.
     */
    final static int COUNT_EXCHANGE_SPADE = 4;
    final static int COUNT_LEAD_LOSE = 4;
    /**
     * When at least this many hand cards of a suit each rank below every unseen card of that suit,
     * getExchangeRank gives all cards of that suit 0.
     */
    final static int COUNT_SAFE_SUIT_MIN_RANK = 4;
    /**
     * checkSafeHighRankCard requires at least this many unseen cards of the card's suit.
     */
    final static int COUNT_SAFE_HIGH_RANK_REMAINING = 7;

    /**
     * This player's seat. It serves as the player id for the engine and as the index into
     * checkSuit and the table-card array.
     */
    int direction;
    /**
     * Source of the engine (hands, table, ranks, legality) and of the settings flags read
     * throughout.
     */
    Main main;
    // [player][suit - 1]: whether the player may still hold the suit
    boolean[][] checkSuit = new boolean[4][4];
    // cards not yet seen by this player
    Card[] checkRemaining = new Card[52];

    public BrainLv3(Main main) {
        this.main = main;
    }

    /**
     * Must run before a hand is played, since flags and the unseen list otherwise carry over from
     * earlier play. It marks all four suits as possible for all four seats, then has the engine
     * refill checkRemaining.
     */
    public void init(int direction) {
        this.direction = direction;

        for (int player = 0; player < checkSuit.length; player++) {
            for (int index = 0; index < checkSuit[player].length; index++) {
                checkSuit[player][index] = true;
            }
        }

        initRemaining();
    }

    /**
     * Scores every hand card with getExchangeRank, sorts the scores high to low, and returns the
     * keys of the top three. Each hand entry is read without a null check, so the hand must have
     * no empty slots and at least three cards.
     */
    public int[] getExchange() {
        int[] cardKeyExchange = new int[3];
        Card[] cardHand = main.engine.getHandByPlayer(direction);

        Card[] cardCandidateExchange = new Card[cardHand.length];
        int[] cardCandidateRank = new int[cardHand.length];

        for (int index = 0; index < cardHand.length; index++) {
            cardCandidateExchange[index] = cardHand[index];
            cardCandidateRank[index] = getExchangeRank(cardHand, cardHand[index]);
        }

        // sort candidates by exchange rank, highest first
        for (int i = 1; i < cardCandidateRank.length; i++) {
            // Each new entry moves left while its score beats its neighbour's, and the card array
            // is swapped in step with it. Equal scores never swap, so ties keep hand order. Scores
            // 0, 5, 100 end as 100, 5, 0.
            for (int j = i; j > 0; j--) {
                if (cardCandidateRank[j] > cardCandidateRank[j - 1]) {
                    int temp = cardCandidateRank[j];
                    cardCandidateRank[j] = cardCandidateRank[j - 1];
                    cardCandidateRank[j - 1] = temp;

                    Card card = cardCandidateExchange[j];
                    cardCandidateExchange[j] = cardCandidateExchange[j - 1];
                    cardCandidateExchange[j - 1] = card;
                }
            }
        }

        // The three highest-scored cards are the ones passed.
        for (int index = 0; index < 3; index++) {
            cardKeyExchange[index] = cardCandidateExchange[index].getKey();
        }

        return cardKeyExchange;
    }

    /**
     * A higher score means a stronger wish to pass the card. The checks run in a fixed order and
     * the first that applies decides. A suit held mostly low gives 0, high spades give 98 to 100,
     * omnibus diamonds give -1 or 0, other spades give 0, and every other card gets the count of
     * unseen same-suit cards it outranks.
     */
    int getExchangeRank(Card[] cardHand, Card card) {
        // This test comes before the spade rule, so even a high spade scores 0 when four or more
        // of the hand's spades rank below every unseen spade.
        if (getMinRankCount(cardHand, card.getSuit(), null) >= COUNT_SAFE_SUIT_MIN_RANK) {
            return 0;
        }

        // High spades are passed only when the hand lacks enough lower spades to cover them.
        if (card.getSuit() == Card.SUIT_SPADE && main.engine.checkRank(card) >= 12) {
            if (getLowSpadeCount(cardHand) < COUNT_EXCHANGE_SPADE) {
                // The ordering here uses face rank: 1 scores above 13, and 13 above 12. A spade of
                // playing rank 12 or more with any other face rank falls through to the plain
                // spade rule and scores 0.
                switch (card.getRank()) {
                    case 1:
                        return 100;
                    case 13:
                        return 99;
                    case 12:
                        return 98;
                };
            }
        }

        // With the omnibus setting on, the rank-11 diamond scores -1 so it sorts below every other
        // card and is never among the first passed. Diamonds of playing rank 12 or more score 0.
        if (main.settings.getNetOmnibus() && card.getSuit() == Card.SUIT_DIAMOND) {
            if (card.getRank() == 11) {
                return -1;
            } else if (main.engine.checkRank(card) >= 12) {
                return 0;
            }
        }

        if (card.getSuit() == Card.SUIT_SPADE) {
            return 0;
        }

        // Example: a heart that outranks 3 unseen hearts scores 4, and a club that outranks 3
        // unseen clubs scores 3. A heart that outranks none keeps 0.
        int rankWinCount = getWinCountFromRemaining(card);
        if (rankWinCount > 0) {
            if (card.getSuit() == Card.SUIT_HEART) {
                rankWinCount++;
            }
        }

        return rankWinCount;
    }

    /**
     * Entry point for choosing a card. Cards already on the table are struck from the unseen list.
     * While the hand still holds 13 cards, the own hand is struck too; later calls would find
     * those cards already gone. The result is the engine key of the chosen card.
     */
    public int checkTrickCard() {
        discardCardListFromRemaining(main.engine.layout.getCard());

        Card[] handCards = main.engine.getHandByPlayer(direction);
        if (main.engine.getCardCount(handCards) == 13) {
            discardCardListFromRemaining(handCards);
        }

        return getTrickCard().getKey();
    }

    /**
     * If only one card is legal, it is returned at once. When this player leads, the lead checks
     * run in order, ending at the lowest legal card. When following, six checks run in order, and
     * the highest legal card is played if all of them return null.
     */
    Card getTrickCard() {
        Card[] handCards = main.engine.getHand();
        boolean[] enableTrickCards = new boolean[handCards.length];

        int countTrickCard = setEnableTrickCard(handCards, enableTrickCards);
        if (countTrickCard == 1) {
            return getMinCard(handCards, enableTrickCards);
        }

        // no lead player yet: this player leads the trick
        if (main.engine.getLeadPlayer() == -1) {
            Card c;
            c = checkLeadLoseWithoutPenalty(handCards, enableTrickCards);
            if (c != null) {
                return c;
            }
            c = checkLeadLose(handCards, enableTrickCards);
            if (c != null) {
                return c;
            }
            return getMinCard(handCards, enableTrickCards);
        }

        // Follow order: drop spade 12 under a winner, dump the highest card if all would lose,
        // dump spade 12 when void, dump the highest card when void, play the highest losing card,
        // and finally play the lowest winning card.
        Card c;
        c = checkFollowDangerousSpade(handCards, enableTrickCards);
        if (c != null) {
            return c;
        }
        c = checkFollowAllLose(handCards, enableTrickCards);
        if (c != null) {
            return c;
        }
        c = checkFollowPenaltyCard(handCards, enableTrickCards);
        if (c != null) {
            return c;
        }
        c = checkFollowDangerousCard(handCards, enableTrickCards);
        if (c != null) {
            return c;
        }
        c = checkFollowLose(handCards, enableTrickCards);
        if (c != null) {
            return c;
        }
        c = checkFollowWin(handCards, enableTrickCards);
        if (c != null) {
            return c;
        }
        return getMaxCard(handCards, enableTrickCards);
    }

    /**
     * Used only under the omnibus setting. If the hand holds the rank-11 diamond, it is led only
     * when either it outranks every unseen diamond or no unseen diamond remains, and spade 12 is
     * not unseen. If instead that diamond is unseen and is the only unseen diamond, the first
     * legal diamond of playing rank 12 or more is led, again only when spade 12 is not unseen.
     */
    Card checkLeadOmnibusWin(Card[] cardHand, boolean[] enableTrickCards) {
        if (!main.settings.getNetOmnibus()) {
            return null;
        }

        if (existSuitAndRank(cardHand, Card.SUIT_DIAMOND, 11)) {
            // checkMaxRankFromRemaining is false when no diamonds are unseen, so the count test
            // keeps that case going instead of returning.
            if (!checkMaxRankFromRemaining(getCardBySuitAndRank(cardHand, Card.SUIT_DIAMOND, 11)) && getSuitCountFromRemaining(Card.SUIT_DIAMOND) > 0) {
                return null;
            }

            if (existCardInRemaining(Card.SUIT_SPADE, 12)) {
                return null;
            }

            for (int index = 0; index < cardHand.length; index++) {
                if (cardHand[index] != null && enableTrickCards[index]) {
                    if (cardHand[index].getSuit() == Card.SUIT_DIAMOND) {
                        if (main.engine.checkRank(cardHand[index]) == 11) {
                            return cardHand[index];
                        }
                    }
                }
            }
        } else if (existCardInRemaining(Card.SUIT_DIAMOND, 11) && getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 1) {
            if (existCardInRemaining(Card.SUIT_SPADE, 12)) {
                return null;
            }

            for (int index = 0; index < cardHand.length; index++) {
                if (cardHand[index] != null && enableTrickCards[index]) {
                    if (cardHand[index].getSuit() == Card.SUIT_DIAMOND) {
                        if (main.engine.checkRank(cardHand[index]) >= 12) {
                            return cardHand[index];
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Picks the legal card with the lowest playing rank after skipping omnibus-held cards, penalty
     * cards, cards failing the spade check, and suits every opponent is known to be void in. Ties
     * keep the first card found. It returns null when every card is filtered out.
     */
    Card checkLeadLoseWithoutPenalty(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        int rank = 0, rankTest;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index] || checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }
            if (main.engine.checkPenaltyCard(cardHand[index])) {
                continue;
            }
            if (!checkSafeCardAgainstSpade(cardHand[index])) {
                continue;
            }
            if (checkCountOpponentHaveSuit(cardHand[index].getSuit()) == 0) {
                continue;
            }
            rankTest = main.engine.checkRank(cardHand[index]);
            if (card == null || rankTest < rank) {
                card = cardHand[index];
                rank = rankTest;
            }
        }

        return card;
    }

    /**
     * Same filters as checkLeadLoseWithoutPenalty, except that penalty cards are allowed. If
     * nothing passes, it returns the lowest legal card other than spade 12 and omnibus-held cards,
     * which may itself be null.
     */
    Card checkLeadLose(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        int rank = 0, rankTest;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index] || checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }
            if (!checkSafeCardAgainstSpade(cardHand[index])) {
                continue;
            }
            if (checkCountOpponentHaveSuit(cardHand[index].getSuit()) == 0) {
                continue;
            }
            rankTest = main.engine.checkRank(cardHand[index]);
            if (card == null || rankTest < rank) {
                card = cardHand[index];
                rank = rankTest;
            }
        }

        if (card != null) {
            return card;
        }

        return getMinCardExceptSpade12(cardHand, enableTrickCards);
    }

    /**
     * Used only under the omnibus setting, and only while spade 12 is not on the table. When the
     * hand's rank-11 diamond would beat the current winner and tops every unseen diamond, that
     * diamond is played, unless spade 12 is unseen and an opponent still to play may hold spades.
     */
    Card checkFollowOmnibusWin(Card[] cardHand, boolean[] enableTrickCards) {
        if (!main.settings.getNetOmnibus()) {
            return null;
        }
        Card cardOnTable[] = main.engine.layout.getCard();
        if (existSuitAndRank(cardOnTable, Card.SUIT_SPADE, 12)) {
            return null;
        }

        Card cardLead = main.engine.getLeadCard();
        Card cardMax = getTrickWinCard();

        if (existSuitAndRank(cardHand, Card.SUIT_DIAMOND, 11)) {
            Card cardDiamond11 = getCardBySuitAndRank(cardHand, Card.SUIT_DIAMOND, 11);
            if (main.engine.checkTrickCard(cardDiamond11, cardMax, cardLead) > 0) {
                if (checkMaxRankFromRemaining(cardDiamond11)) {
                    if (existCardInRemaining(Card.SUIT_SPADE, 12) && checkOpponentHaveSuitForTrick(Card.SUIT_SPADE)) {
                    } else {
                        for (int index = 0; index < cardHand.length; index++) {
                            if (cardHand[index] != null && enableTrickCards[index]) {
                                if (cardHand[index].getSuit() == Card.SUIT_DIAMOND) {
                                    if (main.engine.checkRank(cardHand[index]) == 11) {
                                        return cardHand[index];
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Otherwise, when spade 12 is not unseen and no unseen diamond outranks this player's
            // rank-11 diamond, the highest legal card that beats the current winner is played.
            if (!existCardInRemaining(Card.SUIT_SPADE, 12) && (checkMaxRankFromRemaining(cardDiamond11) || getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 0)) {
                Card winCard = null;
                for (int index = 0; index < cardHand.length; index++) {
                    if (cardHand[index] == null || !enableTrickCards[index]) {
                        continue;
                    }
                    if (main.engine.checkTrickCard(cardHand[index], cardMax, cardLead) <= 0) {
                        continue;
                    }
                    if (winCard == null || main.engine.compareRank(cardHand[index], winCard) > 0) {
                        winCard = cardHand[index];
                    }
                }
                if (winCard != null) {
                    return winCard;
                }
            }
        } else if (existSuitAndRank(cardOnTable, Card.SUIT_DIAMOND, 11)) {
            Card winCard = null;
            for (int index = 0; index < cardHand.length; index++) {
                if (cardHand[index] == null || !enableTrickCards[index]) {
                    continue;
                }
                if (main.engine.checkTrickCard(cardHand[index], cardMax, cardLead) <= 0) {
                    continue;
                }
                if (winCard == null || main.engine.compareRank(cardHand[index], winCard) > 0) {
                    winCard = cardHand[index];
                }
            }
            if (winCard != null) {
                return winCard;
            }
        }

        return null;
    }

    /**
     * Applies only when the hand holds the lead suit. It returns the spade of face rank 12 when
     * that card is legal and would not beat the current winning card.
     */
    Card checkFollowDangerousSpade(Card[] cardHand, boolean[] enableTrickCards) {
        Card cardLead = main.engine.getLeadCard();
        if (getSuitCount(cardHand, cardLead.getSuit()) == 0) {
            return null;
        }

        Card cardMax = getTrickWinCard();

        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }

            if (cardHand[index].getSuit() == Card.SUIT_SPADE) {
                if (cardHand[index].getRank() == 12) {
                    if (main.engine.checkTrickCard(cardHand[index], cardMax, cardLead) <= 0) {
                        return cardHand[index];
                    }
                }
            }
        }

        return null;
    }

    /**
     * Succeeds only when every legal, non-held card is in the winning card's suit and none beats
     * it. The highest of those cards is then returned. A single card of another suit, or one that
     * would win, makes it return null, and so does having no such cards.
     */
    Card checkFollowAllLose(Card[] cardHand, boolean[] enableTrickCards) {
        boolean[] selectCard = new boolean[enableTrickCards.length];

        Card cardLead = main.engine.getLeadCard();
        Card cardMax = getTrickWinCard();
        int counter = 0;

        for (int index = 0; index < cardHand.length; index++) {
            selectCard[index] = false;
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }
            if (cardHand[index].getSuit() != cardMax.getSuit()) {
                return null;
            }
            if (main.engine.checkTrickCard(cardHand[index], cardMax, cardLead) > 0) {
                return null;
            }
            selectCard[index] = true;
            counter++;
        }

        if (counter > 0) {
            return getMaxCard(cardHand, selectCard);
        } else {
            return null;
        }
    }

    /**
     * Applies only when void in the lead suit. It then plays spade 12 if it is legal and not held
     * back by the omnibus rule.
     */
    Card checkFollowPenaltyCard(Card[] cardHand, boolean[] enableTrickCards) {
        Card cardLead = main.engine.getLeadCard();
        if (getSuitCount(cardHand, cardLead.getSuit()) > 0) {
            return null;
        }

        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }

            if (cardHand[index].getSuit() == Card.SUIT_SPADE) {
                if (cardHand[index].getRank() == 12) {
                    return cardHand[index];
                }
            }
        }

        return null;
    }

    /**
     * Applies only when void in the lead suit. It returns the highest-ranked legal card in a suit
     * at least one opponent may still hold, with ties keeping the first found.
     */
    Card checkFollowDangerousCard(Card[] cardHand, boolean[] enableTrickCards) {
        Card cardLead = main.engine.getLeadCard();
        if (getSuitCount(cardHand, cardLead.getSuit()) > 0) {
            return null;
        }

        Card card = null;
        int rank = 0, rankTest;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }

            if (checkCountOpponentHaveSuit(cardHand[index].getSuit()) == 0) {
                continue;
            }
            rankTest = main.engine.checkRank(cardHand[index]);
            if (card == null || rankTest > rank) {
                card = cardHand[index];
                rank = rankTest;
            }
        }

        return card;
    }

    /**
     * Applies only when holding the lead suit. Among legal cards that lose to the current winner
     * (checkTrickCard negative), it keeps the one engine.compareRank places highest, or returns
     * null if none loses.
     */
    Card checkFollowLose(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        Card cardLead = main.engine.getLeadCard();
        if (getSuitCount(cardHand, cardLead.getSuit()) == 0) {
            return null;
        }

        Card cardMax = getTrickWinCard();

        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }
            if (main.engine.checkTrickCard(cardHand[index], cardMax, cardLead) >= 0) {
                continue;
            }
            if (card == null || main.engine.compareRank(card, cardHand[index]) < 0) {
                card = cardHand[index];
            }
        }

        return card;
    }

    /**
     * Applies only when holding the lead suit. It first looks for the lowest winning card that
     * passes the spade check and is not held back. Failing that, it takes the lowest winning card
     * among all legal cards. Either result goes through checkLastPlayerCard. It returns null if no
     * legal card wins.
     */
    Card checkFollowWin(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        Card cardLead = main.engine.getLeadCard();
        if (getSuitCount(cardHand, cardLead.getSuit()) == 0) {
            return null;
        }

        Card cardMax = getTrickWinCard();

        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }
            if (!checkSafeCardAgainstSpade(cardHand[index])) {
                continue;
            }
            if (main.engine.checkTrickCard(cardHand[index], cardMax, cardLead) <= 0) {
                continue;
            }
            if (card == null || main.engine.compareRank(card, cardHand[index]) > 0) {
                card = cardHand[index];
            }
        }

        if (card != null) {
            return checkLastPlayerCard(cardHand, enableTrickCards, card, cardMax, cardLead);
        }

        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (main.engine.checkTrickCard(cardHand[index], cardMax, cardLead) <= 0) {
                continue;
            }
            if (card == null || main.engine.compareRank(card, cardHand[index]) > 0) {
                card = cardHand[index];
            }
        }

        return checkLastPlayerCard(cardHand, enableTrickCards, card, cardMax, cardLead);
    }

    /**
     * A null choice stays null. When every other seat has already played and the chosen card would
     * win or tie, the highest legal card other than spade 12 and omnibus-held cards replaces it.
     * The chosen card is kept if there is no such card.
     */
    Card checkLastPlayerCard(Card[] cardHand, boolean[] enableTrickCards, Card card, Card cardMax, Card cardLead) {
        if (card == null) {
            return null;
        }

        // the last player taking the trick anyway plays its highest card
        if (checkLastPlayer() && main.engine.checkTrickCard(card, cardMax, cardLead) >= 0) {
            Card cardMaxTest = getMaxCardExceptSpade12(cardHand, enableTrickCards);
            if (cardMaxTest != null) {
                return cardMaxTest;
            }
        }

        return card;
    }

    /**
     * Counts spades whose playing rank is below 12, skipping empty slots.
     */
    int getLowSpadeCount(Card[] cardHand) {
        int count = 0;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }
            if (cardHand[index].getSuit() == Card.SUIT_SPADE) {
                if (main.engine.checkRank(cardHand[index]) < 12) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * True only for a non-heart card that passes the spade check, whose suit still has at least
     * seven unseen cards, and whose suit no opponent still to play is known to lack. Example: a
     * club with 6 unseen clubs left is rejected.
     */
    boolean checkSafeHighRankCard(Card[] cardHand, Card card) {
        int suit = card.getSuit();
        if (suit == Card.SUIT_HEART) {
            return false;
        }

        if (!checkSafeCardAgainstSpade(card)) {
            return false;
        }

        if (getSuitCountFromRemaining(suit) < COUNT_SAFE_HIGH_RANK_REMAINING) {
            return false;
        }

        if (!checkAllOpponentHaveSuitForTrick(suit)) {
            return false;
        }

        return true;
    }

    /**
     * While spade 12 is unseen and an opponent still to play may hold spades, spades of playing
     * rank 13 or more are unsafe. Otherwise spade 12 itself is unsafe. That happens once it is
     * played or held here, because the own hand leaves the unseen list on the first trick.
     */
    boolean checkSafeCardAgainstSpade(Card card) {
        if (existCardInRemaining(Card.SUIT_SPADE, 12)) {
            if (checkOpponentHaveSuitForTrick(Card.SUIT_SPADE)) {
                if (card.getSuit() == Card.SUIT_SPADE) {
                    if (main.engine.checkRank(card) >= 13) {
                        return false;
                    }
                }
            }
        } else {
            if (card.getSuit() == Card.SUIT_SPADE) {
                if (card.getRank() == 12) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Loop positions 0 to 3 are used as seat numbers, and suits 1 to 4 map to columns 0 to 3. The
     * result counts other seats whose flag for the suit is still set, from 0 to 3.
     */
    int checkCountOpponentHaveSuit(int suit) {
        int counter = 0;
        int[] players = main.engine.getAllPlayerList();
        for (int playerIndex = 0; playerIndex < players.length; playerIndex++) {
            if (playerIndex != direction) {
                if (checkSuit[playerIndex][suit - 1]) {
                    counter++;
                }
            }
        }

        return counter;
    }

    /**
     * Seats that already have a card on the table are skipped. A single remaining opponent known
     * to be void makes the result false. When no opponent is left to play, it is true.
     */
    boolean checkAllOpponentHaveSuitForTrick(int suit) {
        Card[] cardList = main.engine.layout.getCard();
        for (int playerIndex = 0; playerIndex < cardList.length; playerIndex++) {
            if (playerIndex != direction) {
                if (cardList[playerIndex] != null) {
                    continue;
                }

                if (!checkSuit[playerIndex][suit - 1]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True as soon as an opponent still to play may hold the suit. When all opponents have played,
     * it is false.
     */
    boolean checkOpponentHaveSuitForTrick(int suit) {
        Card[] cardList = main.engine.layout.getCard();
        for (int playerIndex = 0; playerIndex < cardList.length; playerIndex++) {
            if (playerIndex != direction) {
                if (cardList[playerIndex] != null) {
                    continue;
                }

                if (checkSuit[playerIndex][suit - 1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when every other seat has a card on the table, so this player plays last in the trick.
     */
    boolean checkLastPlayer() {
        Card[] cardList = main.engine.layout.getCard();
        for (int index = 0; index < cardList.length; index++) {
            if (index != direction) {
                if (cardList[index] != null) {
                    continue;
                }

                return false;
            }
        }
        return true;
    }

    boolean checkMinRank(Card card) {
        if (getSuitCountFromRemaining(card.getSuit()) == 0) {
            return false;
        }
        return checkMinRankFromRemaining(card);
    }

    /**
     * Counts hand cards of the suit that rank below every unseen card of that suit. The card whose
     * key matches exceptSelectedCard is skipped, and null skips none. Example: hand 2, 3 and 9 of
     * a suit with unseen 4 and 10 gives 2.
     */
    int getMinRankCount(Card[] cardHand, int suit, Card exceptSelectedCard) {
        int counter = 0;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }
            if (exceptSelectedCard != null && cardHand[index].getKey() == exceptSelectedCard.getKey()) {
                continue;
            }
            if (cardHand[index].getSuit() != suit) {
                continue;
            }

            if (checkMinRank(cardHand[index])) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Counts hand cards of the suit that no unseen card of that suit outranks.
     */
    int getMaxRankCount(Card[] cardHand, int suit) {
        int counter = 0;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }
            if (cardHand[index].getSuit() != suit) {
                continue;
            }

            if (checkMaxRankFromRemaining(cardHand[index])) {
                counter++;
            }
        }

        return counter;
    }

    int getSuitCount(Card[] cardHand, int suit) {
        int counter = 0;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }
            if (cardHand[index].getSuit() == suit) {
                counter++;
            }
        }
        return counter;
    }

    Card getCardBySuitAndRank(Card[] cardHand, int suit, int rank) {
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }
            if (cardHand[index].getSuit() == suit && cardHand[index].getRank() == rank) {
                return cardHand[index];
            }
        }

        return null;
    }

    boolean existSuitAndRank(Card[] cardHand, int suit, int rank) {
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }
            if (cardHand[index].getSuit() == suit && cardHand[index].getRank() == rank) {
                return true;
            }
        }

        return false;
    }

    boolean existPenaltyCard(Card[] cardHand) {
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }
            if (main.engine.checkPenaltyCard(cardHand[index])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts from the lead card and replaces it with any table card of the same suit that the
     * engine says beats it (checkTrickCard negative). Off-suit cards therefore never win. A lead
     * card must exist, which holds only when following.
     */
    Card getTrickWinCard() {
        CardLayout layout = main.engine.layout;
        Card cardLead = main.engine.getLeadCard();
        Card cardMax = cardLead;

        Card[] cardList = layout.getCard();
        for (int index = 0; index < cardList.length; index++) {
            if (cardList[index] == null) {
                continue;
            }
            if (cardMax.getSuit() != cardList[index].getSuit()) {
                continue;
            }

            if (main.engine.checkTrickCard(cardMax, cardList[index], cardLead) < 0) {
                cardMax = cardList[index];
            }
        }

        return cardMax;
    }

    /**
     * Asks the engine about each hand slot and counts those it reports as 1. Empty slots are left
     * untouched, so they stay false in a freshly created array.
     */
    int setEnableTrickCard(Card[] cardHand, boolean[] enableTrickCards) {
        int counter = 0;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null) {
                continue;
            }

            if (main.engine.enableCardTrick(index) == 1) {
                enableTrickCards[index] = true;
                counter++;
            } else {
                enableTrickCards[index] = false;
            }
        }

        return counter;
    }

    /**
     * Highest playing rank among legal cards, excluding face-rank-12 spades and omnibus-held
     * cards. Ties keep the first card found, and the result is null if nothing qualifies.
     */
    Card getMaxCardExceptSpade12(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index] || checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }
            if (cardHand[index].getSuit() == Card.SUIT_SPADE && cardHand[index].getRank() == 12) {
                continue;
            }

            if (card == null || compareCardRank(card, cardHand[index]) < 0) {
                card = cardHand[index];
            }
        }
        return card;
    }

    /**
     * Lowest playing rank under the same exclusions as getMaxCardExceptSpade12.
     */
    Card getMinCardExceptSpade12(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index] || checkOmnibusImportantCard(cardHand, cardHand[index])) {
                continue;
            }
            if (cardHand[index].getSuit() == Card.SUIT_SPADE && cardHand[index].getRank() == 12) {
                continue;
            }

            if (card == null || compareCardRank(card, cardHand[index]) > 0) {
                card = cardHand[index];
            }
        }
        return card;
    }

    /**
     * Highest playing rank among legal cards, with ties keeping the first found. The result is
     * null when no card is legal.
     */
    Card getMaxCard(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (card == null || compareCardRank(card, cardHand[index]) < 0) {
                card = cardHand[index];
            }
        }
        return card;
    }

    Card getMinCard(Card[] cardHand, boolean[] enableTrickCards) {
        Card card = null;
        for (int index = 0; index < cardHand.length; index++) {
            if (cardHand[index] == null || !enableTrickCards[index]) {
                continue;
            }
            if (card == null || compareCardRank(card, cardHand[index]) > 0) {
                card = cardHand[index];
            }
        }
        return card;
    }

    /**
     * Returns only -1, 0 or 1, comparing the engine's playing ranks rather than face ranks.
     */
    int compareCardRank(Card card1, Card card2) {
        int rank1 = main.engine.checkRank(card1);
        int rank2 = main.engine.checkRank(card2);

        if (rank1 > rank2) {
            return 1;
        } else if (rank1 < rank2) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Expects all four table slots to be filled, since each is read without a null check. Position
     * index serves at once as the entry in the players list, the table slot, and the row of
     * checkSuit.
     */
    public void memoryTrick() {
        Card[] cardOnTable = main.engine.layout.getCard();
        discardCardListFromRemaining(cardOnTable);

        int playerLead = main.engine.getLeadPlayer();
        Card cardLead = main.engine.getLeadCard();

        // a player who did not follow the lead suit has no more of it
        int[] players = main.engine.getAllPlayerList();
        for (int index = 0; index < players.length; index++) {
            if (playerLead == players[index]) {
                continue;
            }
            if (cardLead.getSuit() != cardOnTable[index].getSuit()) {
                checkSuit[index][cardLead.getSuit() - 1] = false;
            }
        }
    }

    /**
     * The engine fills checkRemaining, and later discards set entries to null.
     */
    void initRemaining() {
        main.engine.initCardList(checkRemaining);
    }

    void discardCardListFromRemaining(Card[] cardList) {
        for (int index = 0; index < cardList.length; index++) {
            if (cardList[index] == null) {
                continue;
            }

            discardCardFromRemaining(cardList[index]);
        }
    }

    /**
     * A card matches only on key, suit and rank together. A card that is not found leaves the list
     * unchanged. Each call then marks a suit with no unseen cards left as void for every player.
     */
    void discardCardFromRemaining(Card card) {
        // A null card returns before checkSuitFromRemaining, so the void flags are not refreshed
        // on this path.
        if (card == null) {
            return;
        }
        int index;
        // The loop ends with index equal to the array length when no entry matches, which the
        // following test uses to skip the removal.
        for (index = 0; index < checkRemaining.length; index++) {
            if (checkRemaining[index] == null) {
                continue;
            }
            if (card.getKey() == checkRemaining[index].getKey() && card.getSuit() == checkRemaining[index].getSuit() && card.getRank() == checkRemaining[index].getRank()) {
                break;
            }
        }
        if (index < checkRemaining.length) {
            checkRemaining[index] = null;
        }
        checkSuitFromRemaining();
    }

    /**
     * Flags are only ever cleared here and in memoryTrick, never set again until init. This
     * player's own row is cleared as well.
     */
    void checkSuitFromRemaining() {
        for (int suit = 1; suit <= 4; suit++) {
            if (getSuitCountFromRemaining(suit) == 0) {
                for (int index = 0; index < checkSuit.length; index++) {
                    checkSuit[index][suit - 1] = false;
                }
            }
        }
    }

    boolean existCardInRemaining(int suit, int rank) {
        int index;
        for (index = 0; index < checkRemaining.length; index++) {
            if (checkRemaining[index] == null) {
                continue;
            }
            if (checkRemaining[index].getSuit() == suit && checkRemaining[index].getRank() == rank) {
                return true;
            }
        }

        return false;
    }

    int getSuitCountFromRemaining(int suit) {
        int count = 0;
        for (int index = 0; index < checkRemaining.length; index++) {
            if (checkRemaining[index] == null) {
                continue;
            }
            if (checkRemaining[index].getSuit() == suit) {
                count++;
            }
        }
        return count;
    }

    /**
     * Cards of equal playing rank do not count as lower. Example: with unseen 5 and 8, a 5 passes
     * and a 6 fails. The result is false when the suit has no unseen cards.
     */
    boolean checkMinRankFromRemaining(Card card) {
        if (getSuitCountFromRemaining(card.getSuit()) == 0) {
            return false;
        }
        for (int index = 0; index < checkRemaining.length; index++) {
            if (checkRemaining[index] == null) {
                continue;
            }
            if (checkRemaining[index].getSuit() != card.getSuit()) {
                continue;
            }
            if (compareCardRank(checkRemaining[index], card) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirror of checkMinRankFromRemaining: the card fails if any unseen card of its suit outranks
     * it. The result is false when the suit has no unseen cards.
     */
    boolean checkMaxRankFromRemaining(Card card) {
        if (getSuitCountFromRemaining(card.getSuit()) == 0) {
            return false;
        }
        for (int index = 0; index < checkRemaining.length; index++) {
            if (checkRemaining[index] == null) {
                continue;
            }
            if (checkRemaining[index].getSuit() != card.getSuit()) {
                continue;
            }
            if (compareCardRank(checkRemaining[index], card) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts unseen same-suit cards that rank below the card. Example: a 9 with unseen 2, 5 and 10
     * gives 2.
     */
    int getWinCountFromRemaining(Card card) {
        int winCount = 0;
        for (int index = 0; index < checkRemaining.length; index++) {
            if (checkRemaining[index] == null) {
                continue;
            }
            if (checkRemaining[index].getSuit() != card.getSuit()) {
                continue;
            }
            if (compareCardRank(checkRemaining[index], card) < 0) {
                winCount++;
            }
        }
        return winCount;
    }

    /**
     * Counts unseen same-suit cards that rank above the card.
     */
    int getLoseCountFromRemaining(Card card) {
        int loseCount = 0;
        for (int index = 0; index < checkRemaining.length; index++) {
            if (checkRemaining[index] == null) {
                continue;
            }
            if (checkRemaining[index].getSuit() != card.getSuit()) {
                continue;
            }
            if (compareCardRank(checkRemaining[index], card) > 0) {
                loseCount++;
            }
        }
        return loseCount;
    }

    /**
     * Applies only under the omnibus setting. While the rank-11 diamond is unseen, diamonds of
     * playing rank 12 or more are held back. Once it is not unseen, the rank-11 diamond itself is
     * held back.
     */
    boolean checkOmnibusImportantCard(Card[] cardHand, Card card) {
        if (!main.settings.getNetOmnibus()) {
            return false;
        }

        if (existCardInRemaining(Card.SUIT_DIAMOND, 11)) {
            if (card.getSuit() == Card.SUIT_DIAMOND) {
                if (main.engine.checkRank(card) >= 12) {
                    return true;
                }
            }
        } else {
            if (card.getSuit() == Card.SUIT_DIAMOND) {
                if (card.getRank() == 11) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * False when this player's total is 0. Otherwise it is true if some opponent's total plus that
     * opponent's waste trick score plus the shooting-moon score is still below this player's
     * total. Example: own 60 against 20 + 5 + 30 = 55 gives true.
     */
    boolean checkPlayerShootingMoonDeduct() {
        int scoreTotal = main.engine.getTotalScore(direction);

        if (scoreTotal == 0) {
            return false;
        }

        int scoreWin = main.engine.getShootingMoonScore();

        int[] players = main.engine.getAllPlayerList();
        for (int index = 0; index < players.length; index++) {
            int player = players[index];
            if (direction == player) {
                continue;
            }

            if (scoreTotal > main.engine.getTotalScore(player) + main.engine.getTrickScoreFromWaste(player) + scoreWin) {
                return true;
            }
        }

        return false;
    }

    /**
     * checkPlayerShootingMoonDeduct is consulted only under setting 1, and any setting other than
     * 1 or 2 falls through to 2.
     */
    public int checkShootingMoon() {
        // Setting 1 yields 2 when the deduct check holds and 1 otherwise. Setting 2 always yields
        // 1, and setting 0 yields 2.
        if (main.settings.getNetShootingMoon() == 1 && checkPlayerShootingMoonDeduct()) {
            return 2;
        } else if (main.settings.getNetShootingMoon() == 1 || main.settings.getNetShootingMoon() == 2) {
            return 1;
        }

        return 2;
    }
}
