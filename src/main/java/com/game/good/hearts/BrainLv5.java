/*
 * Chooses cards for a computer Hearts player: the three cards to pass, the card for each trick,
 * and an answer to a shot moon. Every choice reads two pieces of state. checkRemaining holds the
 * cards not yet seen; trick cards are removed from it, and the own 13-card hand is removed once.
 * checkSuit records, per seat and suit, whether that seat may still hold the suit; it is cleared
 * when a seat fails to follow and when a suit's unseen cards run out. init must run before play,
 * and checkTrickCard and memoryTrick keep both arrays current. getTrickCard asks a fixed priority
 * list of lead or follow heuristics and plays the first card any of them returns.
 */
package com.game.good.hearts;

public class BrainLv5 implements Brain {
	//Init
	static final int COUNT_VOID_LEAD = 3;

	//Trick
	static final int DIFF_TOP_SCORE = 5;
	/**
	 * Count of own lowest-in-suit cards that makes a suit safe in checkSafeSuit, and that drops
	 * every card of that suit to exchange rank 0 in getExchangeRank.
	 */
	static final int COUNT_SAFE_SUIT_MIN_RANK = 4;
	/**
	 * In checkSafeHighRankCard1, a suit adds to the tally of safe suits only when it still has at
	 * least this many unseen cards.
	 */
	static final int COUNT_SAFE_REMAINING_MIN_RANK = 3;
	/**
	 * Unseen cards a suit needs before checkLittleSafeHighRankCard accepts a card of it.
	 */
	static final int COUNT_LITTLE_SAFE_HIGH_RANK_REMAINING = 4;
	/**
	 * Unseen cards a suit needs in checkSafeHighRankCard1, checkSafeHighRankCard2 and
	 * checkFollowCardMaxAll.
	 */
	static final int COUNT_SAFE_HIGH_RANK_REMAINING = 7;
	/**
	 * Number of distinct qualifying suits checkSafeHighRankCard1 requires before it returns true.
	 */
	static final int COUNT_SAFE_HIGH_RANK_MIN_SUIT = 2;
	/**
	 * In checkSafeHighRankCard1, a card with at least this many higher unseen cards counts the
	 * same as a lowest card.
	 */
	static final int COUNT_SAFE_REMAINING_LOSE = 5;
	/**
	 * Least getLoseCount a non-penalty card needs before checkLeadLoseWithoutPenalty leads it.
	 */
	static final int COUNT_LEAD_LOSE = 4;
	/**
	 * checkLeadFishingQueen leads a low spade only while fewer than this many spades are unseen.
	 */
	static final int COUNT_DANGEROUS_SPADE = 3;
	static final int COUNT_MIN_CARD = 3;
	/**
	 * Fewest unseen cards a singleton's suit needs before checkFollowVoid discards it.
	 */
	static final int COUNT_VOID_FOLLOW = 3;

	//Exchange
	static final int POINT_EXCHANGE_HEART = 1;
	/**
	 * getExchangeRank passes spades of checkRank 12 and up only while the hand holds fewer than
	 * this many spades below 12.
	 */
	static final int COUNT_EXCHANGE_SPADE = 4;

	/**
	 * Source of the engine (hands, trick layout, scores, rank rules) and of the settings read by
	 * the omnibus and moon checks.
	 */
	Main main;
	/**
	 * This player's seat. It indexes both checkSuit and the trick layout, and it is skipped
	 * whenever opponents are scanned.
	 */
	int direction;
	/**
	 * checkSuit[seat][suit - 1] is true while that seat may still hold the suit. Between init
	 * calls it only goes from true to false: memoryTrick clears a seat that did not follow, and
	 * checkSuitFromRemaining clears a suit for all seats once none of it is unseen.
	 */
	boolean[][] checkSuit = new boolean[4][4];
	/**
	 * Cards this player has not yet seen. Seen cards are nulled in place, so every scan skips null
	 * slots. All remaining counts and the max/min tests read this array.
	 */
	Card[] checkRemaining = new Card[52];

	public BrainLv5(Main main){
		this.main = main;
	}

	@Override
	public void init(int direction) {
		this.direction = direction;
		// Every seat starts as possibly holding every suit.
		for(int i = 0; i < checkSuit.length; i++){
			for(int j = 0; j < checkSuit[i].length; j++){
				checkSuit[i][j] = true;
			}
		}
		// Refills checkRemaining. The own hand stays in it until the first checkTrickCard call
		// made with 13 cards.
		initRemaining();
	}

	@Override
	public int[] getExchange() {
		int[] key = new int[3];
		Card[] cards = main.engine.getHandByPlayer(direction);
		// sort and rank are kept as parallel arrays, so each rank swap also swaps the matching
		// card.
		Card[] sort = new Card[cards.length];
		int[] rank = new int[cards.length];
		for(int i = 0 ; i < cards.length; i++){
			sort[i] = cards[i];
			// Each card is scored against the whole hand. At this point the hand may still be
			// counted in checkRemaining, which getWinCount allows for.
			rank[i] = getExchangeRank(cards, cards[i]);
		}
		//insertion sort
		for(int i = 1; i < rank.length; i++){
			// Adjacent-swap insertion sort into descending rank. It swaps only on strictly
			// greater, so equal ranks keep hand order. Example: ranks 0, 5, 100 end as 100, 5, 0.
			for(int j = i; j > 0; j--){
				if(rank[j] > rank[j - 1]){
					int r = rank[j];
					rank[j] = rank[j - 1];
					rank[j - 1] = r;
					Card c = sort[j];
					sort[j] = sort[j - 1];
					sort[j - 1] = c;
				}
			}
		}
		// The three highest-ranked cards are passed, so the hand must hold at least three cards
		// here.
		for(int i = 0; i < 3; i++){
			key[i] = sort[i].getKey();
		}
		return key;
	}

	/**
	 * Exchange priority of one card; a higher value is passed first. The checks run in order and
	 * the first one that applies decides. A card that matches none of them falls through to
	 * getWinCount.
	 */
	int getExchangeRank(Card[] cards, Card card){
		int rank = 0;
		// Checked first, so a suit with a long run of own lowest cards keeps even its high spades.
		if(getMinRankCount(cards, card.getSuit(), null) >= COUNT_SAFE_SUIT_MIN_RANK){
			return 0;
		}
		else if(card.getSuit() == Card.SUIT_SPADE && main.engine.checkRank(card) >= 12
			&& getLowSpadeCount(cards) < COUNT_EXCHANGE_SPADE){
			// checkRank >= 12 lets rank 1 in, so checkRank places rank 1 above 13. Passing order
			// is then rank 1 (100), then 13 (99), then 12 (98).
			if(card.getRank() == 1){
				return 100;
			}
			else if(card.getRank() == 13){
				return 99;
			}
			else if(card.getRank() == 12){
				return 98;
			}
		}
		else if(main.settings.getNetOmnibus() && card.getSuit() == Card.SUIT_DIAMOND){
			// -1 sorts below every other value. Only this one card can get it, so in a 13-card
			// hand the diamond 11 always sorts last and is never passed.
			if(card.getRank() == 11){
				return -1;
			}
			else if(main.engine.checkRank(card) >= 12){
				return 0;
			}
		}
		// Spades that reach here are kept at rank 0. These are spades below 12, and spades of 12
		// and up when enough lower spades back them.
		if(card.getSuit() == Card.SUIT_SPADE){
			return 0;
		}
		// getWinCount counts the unseen cards of the suit this card still sits above after
		// pairing. Cards that can take tricks therefore score highest.
		rank = getWinCount(cards, card);
		if(rank > 0 && card.getSuit() == Card.SUIT_HEART){
			rank += POINT_EXCHANGE_HEART;
		}
		return rank;
	}

	@Override
	public int checkTrickCard() {
		// Cards already on the table are now seen. Removing them before choosing keeps the
		// remaining counts exact for this decision.
		Card[] layoutCards = main.engine.layout.getCard();
		discardCardListFromRemaining(layoutCards);
		Card[] cards = main.engine.getHandByPlayer(direction);
		// A full 13-card hand means no card of it has been played yet. The own cards are taken out
		// of checkRemaining once; later calls hold fewer cards and skip this.
		if(main.engine.getCardCount(cards) == 13){
			discardCardListFromRemaining(cards);
		}
		return getTrickCard().getKey();
	}

	Card getTrickCard(){
		// Slots stay in hand order. Null slots are cards already played and are never flagged as
		// legal.
		Card[] cards = main.engine.getHand();
		boolean[] enableTrickCardFlag = new boolean[cards.length];
		int enableCardCount = setEnableTrickCard(cards, enableTrickCardFlag);
		// With one legal card there is nothing to choose, and getMinCard returns that card.
		if(enableCardCount == 1) {
			return getMinCard(cards, enableTrickCardFlag);
		}
		else if(main.engine.getLeadPlayer() == -1){
			// Lead heuristics run in priority order: moon runs and point captures, then safe high
			// leads, short-suit leads, low leads and losing leads. The first non-null card is
			// played, so moving a call changes which card wins when several apply.
			Card card = checkLeadShootingMoon(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkLeadShootingMoonWin(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadOmnibusWin(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkLeadLoseHand(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadSafeCardMaxRankAll(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadSafeCardMaxRank(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadVoidWithSpade12(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadVoid(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadSafeCardWin(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadFishingQueen(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkLeadWin(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkLeadMinCard(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadMinCardSafeSuit(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkLeadMinCardAllLose(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadLittleSafeCard(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkLeadLoseWithoutPenalty(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkLeadLose(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			// Reached only when every lead heuristic declined. It plays the lowest legal card by
			// checkRank.
			return getMinCard(cards, enableTrickCardFlag);
		}
		else{
			// Follow heuristics also run in priority order: moon play and defence, the omnibus
			// capture, feeding the top player, then winning or losing cards and discards when
			// void.
			Card card = checkFollowShootingMoon(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowShootingMoonDefense(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowOmnibusWin(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkFollowBeatTop(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowLoseHand(cards, enableTrickCardFlag);
			if (card != null) {
				return card;
			}
			card = checkFollowDangerousSpade(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkFollowAllWin(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkFollowAllLose(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowLastWin(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowMaxRank(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowSafeWin(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowSpadeMax(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkFollowPenaltyCard(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkFollowVoidWithSpade12(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowCardMaxAll(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowVoid(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowDangerousCard(cards, enableTrickCardFlag);
			if(card != null){
				return card;
			}
			card = checkFollowLose(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			card = checkFollowWin(cards, enableTrickCardFlag);
			if(card != null) {
				return card;
			}
			// Reached only when every follow heuristic declined. It plays the highest legal card
			// by checkRank.
			return getMaxCard(cards, enableTrickCardFlag);
		}
	}

	//Lead
	Card checkLeadShootingMoon(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		// Runs only while this seat is the lone point-holder, or while nobody has any trick points
		// yet.
		if(!checkShootingMoonPlayer(direction) && !checkScoreAllZero()){
			return null;
		}
		// The hand must hold enough cards above all unseen ones, in every suit with unseen cards,
		// to take each of them.
		if(!checkAllWinShootingMoon(cards, null)){
			return null;
		}
		// Keeps the legal card that compareRank ranks highest among the cards topping every unseen
		// card of their suit.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i] && checkMaxRankFromRemaining(cards[i])){
				if(card == null || main.engine.compareRank(cards[i], card) > 0){
					card = cards[i];
				}
			}
		}
		if(card != null){
			return card;
		}
		// Otherwise leads a card of a suit with no unseen cards. No opponent can follow it, and
		// getTrickWinCard lets only same-suit cards take over.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]
					&& getSuitCountFromRemaining(cards[i].getSuit()) == 0){
				return cards[i];
			}
		}
		return null;
	}

	/**
	 * Runs only for the lone point-holder. It gives up while unseen hearts outnumber own hearts
	 * above them, or while the spade 12 is still unseen.
	 */
	Card checkLeadShootingMoonWin(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		if(!checkShootingMoonPlayer(direction)){
			return null;
		}
		if(getSuitCountFromRemaining(Card.SUIT_HEART) > 0){
			// Example: 3 unseen hearts against 2 own hearts above all of them gives 2 - 3 < 0, so
			// the attempt stops.
			if(getMaxRankCount(cards, Card.SUIT_HEART) - getSuitCountFromRemaining(Card.SUIT_HEART) < 0){
				return null;
			}
		}
		if(existCardInRemaining(Card.SUIT_SPADE, 12)){
			return null;
		}
		boolean leadQueenOfSpade = false;
		// When this seat holds the spade 12, it is led only if no unseen spade tops it or no
		// spades are unseen. A beatable spade 12 ends the attempt.
		if(existSuitAndRank(cards, Card.SUIT_SPADE, 12)){
			if(checkMaxRankFromRemaining(getCardBySuitAndRank(cards, Card.SUIT_SPADE, 12))
				|| getSuitCountFromRemaining(Card.SUIT_SPADE) == 0){
				leadQueenOfSpade = true;
			}
			else{
				return null;
			}
		}
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			// The spade 12 is returned as soon as the scan reaches it, even after a heart was
			// already picked.
			if(leadQueenOfSpade && cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12){
				return cards[i];
			}
			// Without a spade 12 to lead, the highest legal heart is led.
			if(cards[i].getSuit() == Card.SUIT_HEART){
				if(card == null || main.engine.compareRank(card, cards[i]) < 0){
					card = cards[i];
				}
			}
		}
		return card;
	}

	/**
	 * Runs only with getNetOmnibus() on, and it is not blocked by checkOmnibusImportantCard.
	 */
	Card checkLeadOmnibusWin(Card[] cards, boolean[] enableTrickCardFlag){
		if(!main.settings.getNetOmnibus()){
			return null;
		}

		// Holding the diamond 11, it is led when no unseen diamond tops it and either the spade 12
		// is no longer unseen or checkSafeHighRankCard1 passes. If the 11 is not legal, nothing is
		// led.
		if(existSuitAndRank(cards, Card.SUIT_DIAMOND, 11)){
			Card cardDiamond11 = getCardBySuitAndRank(cards, Card.SUIT_DIAMOND, 11);
			if(checkMaxRankFromRemaining(cardDiamond11) || getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 0){
				if(!existCardInRemaining(Card.SUIT_SPADE, 12) || checkSafeHighRankCard1(cards, cardDiamond11)){
					for(int i = 0; i < cards.length; i++){
						if(cards[i] != null && enableTrickCardFlag[i]
							&& cards[i].getSuit() == Card.SUIT_DIAMOND
							&& main.engine.checkRank(cards[i]) == 11){
							return cards[i];
						}
					}
				}
			}
		}
		else{
			// When the diamond 11 is the single unseen diamond and the spade 12 is gone, its
			// holder must follow with it under a led diamond of checkRank 12 or more.
			if(existCardInRemaining(Card.SUIT_DIAMOND, 11)){
				if(getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 1){
					if(!existCardInRemaining(Card.SUIT_SPADE, 12)){
						for (int i = 0; i < cards.length; i++) {
							if (cards[i] != null && enableTrickCardFlag[i]
								&& cards[i].getSuit() == Card.SUIT_DIAMOND
								&& main.engine.checkRank(cards[i]) >= 12) {
								return cards[i];
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Applies only when no card in hand can win anything. The first legal, non-omnibus card lower
	 * than every unseen card of its suit is led.
	 */
	Card checkLeadLoseHand(Card[] cards, boolean[] enableTrickCardFlag){
		if(!checkAllLose(cards, null)){
			return null;
		}
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])){
					if(checkMinRank(cards[i])){
						return cards[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Keeps the legal non-omnibus card with the highest positive getWinCount that passes every
	 * nested test. Ties keep the earlier card.
	 */
	Card checkLeadSafeCardMaxRankAll(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (checkAllMaxRankSuit(cards, cards[i].getSuit())) {
						if(checkSafeSpadeLength(cards, cards[i])) {
							// checkSafeSuit is true for a suit with no unseen cards, so exhausted
							// suits never pass this test.
							if(!checkSafeSuit(cards, cards[i].getSuit())) {
								if (checkMaxRankFromRemaining(cards[i])) {
									if (checkSafeHighRankCard1(cards, cards[i])) {
										int winCount = getWinCount(cards, cards[i]);
										if (winCount > 0) {
											if (winCount > score) {
												card = cards[i];
												score = winCount;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Same as checkLeadSafeCardMaxRankAll without checkAllMaxRankSuit, so it may lead a top card
	 * from a suit holding more than two own cards.
	 */
	Card checkLeadSafeCardMaxRank(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if(checkSafeSpadeLength(cards, cards[i])) {
						if(!checkSafeSuit(cards, cards[i].getSuit())) {
							if (checkMaxRankFromRemaining(cards[i])) {
								if (checkSafeHighRankCard1(cards, cards[i])) {
									int winCount = getWinCount(cards, cards[i]);
									if (winCount > 0) {
										if (winCount > score) {
											card = cards[i];
											score = winCount;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Runs only while this seat holds the spade 12. It leads the only card of a short suit so that
	 * the suit empties.
	 */
	Card checkLeadVoidWithSpade12(Card[] cards, boolean[] enableTrickCardFlag){
		if(!existSuitAndRank(cards, Card.SUIT_SPADE, 12)){
			return null;
		}
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				// The spade 12 itself is never led here.
				if (cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12) {
					continue;
				}
				// && binds before ||, so this reads (hearts unseen and card lowest) or not a
				// heart. A heart qualifies only when it is lowest among the unseen hearts.
				if (getSuitCountFromRemaining(Card.SUIT_HEART) != 0
					&& checkMinRank(cards[i])
					|| cards[i].getSuit() != Card.SUIT_HEART) {
					// The card must be the only one of its suit in hand, and the suit needs at
					// least COUNT_VOID_LEAD unseen cards.
					if(getSuitCount(cards, cards[i].getSuit()) <= 1) {
						if (getSuitCountFromRemaining(cards[i].getSuit()) >= COUNT_VOID_LEAD) {
							int winCount = getWinCount(cards, cards[i]);
							// card == null lets the first candidate in even with winCount 0. Each
							// later candidate needs a strictly higher count.
							if (card == null || winCount > score) {
								card = cards[i];
								score = winCount;
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Leads the only card of a suit when it sits above at least half of that suit's unseen cards
	 * and passes the safety tests. The highest getWinCount wins.
	 */
	Card checkLeadVoid(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				if(getSuitCount(cards, cards[i].getSuit()) <= 1) {
					int suitCount = getSuitCountFromRemaining(cards[i].getSuit());
					if (suitCount >= COUNT_VOID_LEAD) {
						int winCount = getWinCount(cards, cards[i]);
						// Excludes cards with no lower unseen card, and cards that are themselves
						// lowest in the suit.
						if (winCount != 0 && !checkMinRank(cards[i])) {
							// Integer division: with 5 unseen cards, winCount must be at least 2.
							if(winCount >= suitCount / 2) {
								if(checkSafeSpadeLength(cards, cards[i])) {
									if(!checkSafeSuit(cards, cards[i].getSuit())) {
										if(checkSafeHighRankCard1(cards, cards[i])) {
											if (card == null || winCount > score) {
												card = cards[i];
												score = winCount;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Like checkLeadSafeCardMaxRank, but the card need not top every unseen card of its suit.
	 */
	Card checkLeadSafeCardWin(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if(checkSafeSpadeLength(cards, cards[i])) {
						if (!checkSafeSuit(cards, cards[i].getSuit())) {
							if (checkSafeHighRankCard1(cards, cards[i])) {
								int winCount = getWinCount(cards, cards[i]);
								if (winCount > 0) {
									if (winCount > score) {
										card = cards[i];
										score = winCount;
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Applies only while the spade 12 is unseen.
	 */
	Card checkLeadFishingQueen(Card[] cards, boolean[] enableTrickCardFlag){
		if(!existCardInRemaining(Card.SUIT_SPADE, 12)){
			return null;
		}
		int spadeCount = getSuitCountFromRemaining(Card.SUIT_SPADE);
		// Own spades below 12 must number at least the unseen spades. Together with the next test:
		// 2 unseen spades and 3 own low spades pass, while 3 unseen spades fail.
		if(getLowSpadeCount(cards) < spadeCount){
			return null;
		}
		if(spadeCount < COUNT_DANGEROUS_SPADE){
			Card card = null;
			for(int i = 0; i < cards.length; i++){
				if(cards[i] != null && enableTrickCardFlag[i]){
					if(!checkOmnibusImportantCard(cards, cards[i])) {
						if (cards[i].getSuit() == Card.SUIT_SPADE && main.engine.checkRank(cards[i]) < 12) {
							// Skips a spade whose removal would leave only winners in hand.
							if(!checkAllWin(cards, cards[i])) {
								// The lowest such spade is led.
								if (card == null || main.engine.compareRank(cards[i], card) < 0) {
									card = cards[i];
								}
							}
						}
					}
				}
			}
			if(card != null){
				return card;
			}
		}
		return null;
	}

	/**
	 * Like checkLeadSafeCardWin, but it uses checkSafeHighRankCard2, which asks for half the
	 * unseen count instead of two qualifying suits.
	 */
	Card checkLeadWin(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if(checkSafeSpadeLength(cards, cards[i])) {
						if (!checkSafeSuit(cards, cards[i].getSuit())) {
							if (checkSafeHighRankCard2(cards, cards[i])) {
								int winCount = getWinCount(cards, cards[i]);
								if (winCount > 0) {
									if (winCount > score) {
										card = cards[i];
										score = winCount;
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Only where our lowest-in-suit cards are at least as many as the unseen cards of the suit.
	 * The card with the fewest higher unseen cards (getLoseCount) wins.
	 */
	Card checkLeadMinCard(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (checkMinRank(cards[i])) {
						int minCardCount = getMinRankCount(cards, cards[i].getSuit(), null);
						int remainingCount = getSuitCountFromRemaining(cards[i].getSuit());
						if(remainingCount != 0 && remainingCount <= minCardCount) {
							int loseCount = getLoseCount(cards, cards[i]);
							// card == null admits the first candidate, and later candidates need a
							// strictly smaller count, so ties keep the earlier card.
							if (card == null || loseCount < score) {
								card = cards[i];
								score = loseCount;
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Needs at least two own cards lower than every unseen card of the suit. The candidate with
	 * the smallest getLoseCount is led.
	 */
	Card checkLeadMinCardSafeSuit(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (checkMinRank(cards[i])) {
						int minCardCount = getMinRankCount(cards, cards[i].getSuit(), null);
						if (minCardCount > 1) {
							int loseCount = getLoseCount(cards, cards[i]);
							if (card == null || loseCount < score) {
								card = cards[i];
								score = loseCount;
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Keeps the legal card with the highest positive getWinCount that passes checkSafeSpadeLength,
	 * checkLittleSafeHighRankCard and checkEffectiveCard.
	 */
	Card checkLeadLittleSafeCard(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if(checkSafeSpadeLength(cards, cards[i])) {
						if (checkLittleSafeHighRankCard(cards[i])) {
							if (checkEffectiveCard(cards, cards[i])) {
								int winCount = getWinCount(cards, cards[i]);
								if (winCount > 0) {
									if (winCount > score) {
										card = cards[i];
										score = winCount;
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Every card in hand, legal or not, in a suit with unseen cards must be lower than all of
	 * them. A single exception makes the method decline.
	 */
	Card checkLeadMinCardAllLose(Card[] cards, boolean[] enableTrickCardFlag){
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null){
				if(getSuitCountFromRemaining(cards[i].getSuit()) > 0){
					if(!checkMinRank(cards[i])){
						return null;
					}
				}
			}
		}
		// When the whole hand is low, the first legal non-omnibus lowest card is led.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (checkMinRank(cards[i])) {
						return cards[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Leads the legal non-penalty card with the most unseen cards above it after pairing. It needs
	 * at least COUNT_LEAD_LOSE of them and must pass both spade tests.
	 */
	Card checkLeadLoseWithoutPenalty(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				if(checkSafeSpadeLength(cards, cards[i])) {
					if (!main.engine.checkPenaltyCard(cards[i])) {
						if (checkSafeCardAgainstSpade(cards[i])) {
							if(getSuitCountFromRemaining(cards[i].getSuit()) != 0) {
								int loseCount = getLoseCount(cards, cards[i]);
								if (loseCount >= COUNT_LEAD_LOSE) {
									if (loseCount > score) {
										card = cards[i];
										score = loseCount;
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Three passes with loosening filters. A later pass runs only when the earlier ones found
	 * nothing, and score is still 0 then because it changes only together with card.
	 */
	Card checkLeadLose(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				if(checkSafeSpadeLength(cards, cards[i])) {
					if (checkSafeCardAgainstSpade(cards[i])) {
						if(getSuitCountFromRemaining(cards[i].getSuit()) != 0) {
							int loseCount = getLoseCount(cards, cards[i]);
							if (loseCount > 0 && loseCount > score) {
								card = cards[i];
								score = loseCount;
							}
						}
					}
				}
			}
		}
		if(card != null){
			return card;
		}
		// The second pass drops the spade length test and counts higher unseen cards directly,
		// without pairing.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				if (checkSafeCardAgainstSpade(cards[i])) {
					if(getSuitCountFromRemaining(cards[i].getSuit()) != 0) {
						int loseCount = getLoseCountFromRemaining(cards[i]);
						if (loseCount > 0 && loseCount > score) {
							card = cards[i];
							score = loseCount;
						}
					}
				}
			}
		}
		if(card != null){
			return card;
		}
		// The third pass takes any legal card safe against the spade, including omnibus cards and
		// exhausted suits. The first such card is accepted even at count 0.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(checkSafeCardAgainstSpade(cards[i])){
				int loseCount = getLoseCountFromRemaining(cards[i]);
				if(card == null || loseCount > score){
					card = cards[i];
					score = loseCount;
				}
			}
		}
		if(card != null){
			return card;
		}
		// Reached only when every legal card fails checkSafeCardAgainstSpade.
		return getMinCardExceptSpade12(cards, enableTrickCardFlag);
	}

	//Follow
	Card checkFollowShootingMoon(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		// Same entry test as checkLeadShootingMoon.
		if(!checkShootingMoonPlayer(direction) && !checkScoreAllZero()){
			return null;
		}
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();
		// Removing any one legal card must still leave a hand ready to take every unseen card. A
		// single failure stops the whole attempt.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]) {
				if(!checkAllWinShootingMoon(cards, cards[i])){
					return null;
				}
				// checkTrickCard > 0 means the card would take the trick from winCard. The highest
				// such card is played.
				if(main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0){
					if(card == null || main.engine.compareRank(cards[i], card) > 0){
						card = cards[i];
					}
				}
			}
		}
		return card;
	}

	/**
	 * Runs only when this seat cannot win the trick and every card in hand is below all unseen
	 * cards of its suit.
	 */
	Card checkFollowShootingMoonDefense(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0){
					return null;
				}
			}
		}
		// getWinCountFromRemaining > 0 means a card sits above some unseen card, which cancels the
		// method.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null){
				if(getWinCountFromRemaining(cards[i]) > 0){
					return null;
				}
			}
		}
		Card[] layoutCards = main.engine.layout.getCard();
		int winPlayer = getTrickWinPlayer();
		// Acts only while some player is the lone point-holder.
		if(existShootingMoonPlayer()){
			// The current winner must be unbeatable: it tops every unseen card of its suit, or no
			// seat still to play can hold that suit.
			if(!checkAbsoluteWinCard(winCard)){
				return null;
			}
			// When the lone point-holder is winning, it gets neither a heart nor the spade 12.
			// With points in the trick but another seat winning, nothing is chosen.
			if(existPenaltyCard(layoutCards) || checkShootingMoonPlayer(winPlayer)){
				if(checkShootingMoonPlayer(winPlayer)){
					for (int i = 0; i < cards.length; i++) {
						if (cards[i] != null && enableTrickCardFlag[i]) {
							if (!(cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12)) {
								if (cards[i].getSuit() != Card.SUIT_HEART) {
									return cards[i];
								}
							}
						}
					}
				}
			}
			else{
				// With no points in the trick and another seat winning, a heart, or else the spade
				// 12, goes to a seat other than the lone point-holder.
				for(int i = 0; i < cards.length; i++){
					if(cards[i] != null && enableTrickCardFlag[i]){
						if(cards[i].getSuit() == Card.SUIT_HEART){
							return cards[i];
						}
					}
				}
				for(int i = 0; i < cards.length; i++){
					if(cards[i] != null && enableTrickCardFlag[i]){
						if(cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12){
							return cards[i];
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Runs only with getNetOmnibus() on.
	 */
	Card checkFollowOmnibusWin(Card[] cards, boolean[] enableTrickCardFlag){
		if(!main.settings.getNetOmnibus()){
			return null;
		}
		Card[] layoutCards = main.engine.layout.getCard();
		// A spade 12 already in the trick ends the method.
		if(existSuitAndRank(layoutCards, Card.SUIT_SPADE, 12)){
			return null;
		}
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();

		if(existSuitAndRank(cards, Card.SUIT_DIAMOND, 11)) {
			Card cardDiamond11 = getCardBySuitAndRank(cards, Card.SUIT_DIAMOND, 11);
			// The diamond 11 is played when it takes the trick, no unseen diamond tops it, and the
			// spade 12 is gone or no seat still to play can hold spades.
			if(main.engine.checkTrickCard(cardDiamond11, winCard, leadCard) > 0) {
				if (checkMaxRankFromRemaining(cardDiamond11)) {
					if (!existCardInRemaining(Card.SUIT_SPADE, 12)
						|| !checkOpponentHaveSuitForTrick(Card.SUIT_SPADE)) {
						for (int i = 0; i < cards.length; i++) {
							if (cards[i] != null && enableTrickCardFlag[i]
								&& cards[i].getSuit() == Card.SUIT_DIAMOND
								&& main.engine.checkRank(cards[i]) == 11) {
								return cards[i];
							}
						}
					}
				}
			}
			// Continues only when the spade 12 is no longer unseen.
			if(!existCardInRemaining(Card.SUIT_SPADE, 12)){
			}
			else{
				return null;
			}
			// With the held diamond 11 unbeatable, this trick is taken with the highest winning
			// card.
			if(checkMaxRankFromRemaining(cardDiamond11)
				|| getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 0){
				Card card = null;
				for(int i = 0; i < cards.length; i++){
					if(cards[i] != null && enableTrickCardFlag[i]){
						if(main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0){
							if(card == null || main.engine.compareRank(cards[i], card) > 0){
								card = cards[i];
							}
						}
					}
				}
				if(card != null){
					return card;
				}
			}
		}
		else if(existSuitAndRank(layoutCards, Card.SUIT_DIAMOND, 11)){
			// When the diamond 11 lies in the trick, the highest card that takes it is played.
			Card card = null;
			for(int i = 0; i < cards.length; i++){
				if(cards[i] != null && enableTrickCardFlag[i]) {
					if (main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0) {
						if (card == null || main.engine.compareRank(cards[i], card) > 0) {
							card = cards[i];
						}
					}
				}
			}
			if(card != null){
				return card;
			}
		}
		return null;
	}

	/**
	 * Runs only when no legal card can win and every card in hand is below all unseen cards of its
	 * suit.
	 */
	Card checkFollowBeatTop(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0){
					return null;
				}
			}
		}
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null){
				if(getWinCountFromRemaining(cards[i]) > 0){
					return null;
				}
			}
		}
		int winPlayer = getTrickWinPlayer();
		// If the winner is within DIFF_TOP_SCORE of the best score and cannot be beaten, it gets
		// the spade 12, or else a heart.
		if(checkTopPlayer(winPlayer) && checkAbsoluteWinCard(winCard)) {
			for(int i = 0; i < cards.length; i++) {
				if (cards[i] != null && enableTrickCardFlag[i]) {
					if (!checkOmnibusImportantCard(cards, cards[i])) {
						if (cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12) {
							return cards[i];
						}
					}
				}
			}
			for(int i = 0; i < cards.length; i++) {
				if (cards[i] != null && enableTrickCardFlag[i]) {
					if (!checkOmnibusImportantCard(cards, cards[i])) {
						if (cards[i].getSuit() == Card.SUIT_HEART) {
							return cards[i];
						}
					}
				}
			}
		}
		// Otherwise discards a card that is neither a heart nor the spade 12, then a heart, then
		// the spade 12. It returns null only if every legal card is an omnibus card.
		for(int i = 0; i < cards.length; i++) {
			if (cards[i] != null && enableTrickCardFlag[i]) {
				if (!checkOmnibusImportantCard(cards, cards[i])) {
					if (!(cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12)) {
						if (cards[i].getSuit() != Card.SUIT_HEART) {
							return cards[i];
						}
					}
				}
			}
		}
		for(int i = 0; i < cards.length; i++) {
			if (cards[i] != null && enableTrickCardFlag[i]) {
				if (!checkOmnibusImportantCard(cards, cards[i])) {
					if (cards[i].getSuit() == Card.SUIT_HEART) {
						return cards[i];
					}
				}
			}
		}
		for(int i = 0; i < cards.length; i++) {
			if (cards[i] != null && enableTrickCardFlag[i]) {
				if (!checkOmnibusImportantCard(cards, cards[i])) {
					if (cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12) {
						return cards[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Runs only while following the led suit and only when no card in hand can win anything.
	 */
	Card checkFollowLoseHand(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) == 0){
			return null;
		}
		if(!checkAllLose(cards, null)){
			return null;
		}
		Card winCard = getTrickWinCard();
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					// Plays the highest legal card that still stays under winCard.
					if (main.engine.checkTrickCard(cards[i], winCard, leadCard) <= 0) {
						if (card == null || main.engine.compareRank(cards[i], card) > 0) {
							card = cards[i];
						}
					}
				}
			}
		}

		return card;
	}

	/**
	 * Runs only while following the led suit.
	 */
	Card checkFollowDangerousSpade(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) == 0){
			return null;
		}
		Card winCard = getTrickWinCard();
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					// The spade 12 is dropped whenever it stays under the current winner.
					if (cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12){
						if(main.engine.checkTrickCard(cards[i], winCard, leadCard) <= 0){
							return cards[i];
						}
					}
				}
			}
		}
		// The next steps need the spade 12 unseen, no points in the trick, and no seat still to
		// play able to hold spades.
		if(!existCardInRemaining(Card.SUIT_SPADE, 12)){
			return null;
		}
		if(existPenaltyCard(main.engine.layout.getCard())){
			return null;
		}
		// A spade of checkRank 13 or more is then played, but only if the spade length is unsafe
		// and the rest of the hand is not all winners.
		if(checkOpponentHaveSuitForTrick(Card.SUIT_SPADE)){
			return null;
		}
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (cards[i].getSuit() == Card.SUIT_SPADE) {
						if(!checkSafeSpadeLength(cards, cards[i])){
							if(!checkAllWin(cards, cards[i])) {
								if (main.engine.checkRank(cards[i]) >= 13) {
									return cards[i];
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * allWinState stays true only while each candidate tops every unseen card of its suit.
	 */
	Card checkFollowAllWin(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();
		boolean allWinState = true;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					// A legal non-omnibus card that would lose to winCard makes the method
					// decline.
					if (main.engine.checkTrickCard(cards[i], winCard, leadCard) < 0) {
						return null;
					}
					else if (!(cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12)
						&& checkSafeCardAgainstSpade(cards[i])) {
						// Candidates exclude the spade 12 and unsafe high spades, and the highest
						// one is kept.
						if (card == null || main.engine.compareRank(card, cards[i]) < 0) {
							card = cards[i];
						}
						if(!checkMaxRankFromRemaining(cards[i])){
							allWinState = false;
						}
					}
				}
			}
		}
		if(allWinState){
			return card;
		}
		// With some candidate not on top, the highest candidate is played only when no seat still
		// to play can follow the led suit.
		if(checkOpponentHaveSuitForTrick(leadCard.getSuit())){
			return null;
		}
		return card;
	}

	/**
	 * Plays the highest card only when every legal non-omnibus card is of winCard's suit and stays
	 * under it. Omnibus cards are left unmarked but do not cancel.
	 */
	Card checkFollowAllLose(Card[] cards, boolean[] enableTrickCardFlag){
		int count = 0;
		boolean[] enableFlag = new boolean[enableTrickCardFlag.length];
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();
		for(int i = 0; i < cards.length; i++){
			enableFlag[i] = false;
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					// Any legal card of another suit, or one that would win, cancels the method.
					if (cards[i].getSuit() != winCard.getSuit()) {
						return null;
					} else {
						if (main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0) {
							return null;
						} else {
							enableFlag[i] = true;
							count++;
						}
					}
				}
			}
		}
		// Highest of the marked cards, all of which lose.
		if(count >0 ) {
			return getMaxCard(cards, enableFlag);
		}
		return null;
	}

	/**
	 * Runs only while following the led suit. It keeps the lowest candidate; checkLastPlayerCard
	 * may swap it.
	 */
	Card checkFollowLastWin(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();

		if(getSuitCount(cards, leadCard.getSuit()) == 0){
			return null;
		}
		Card winCard = getTrickWinCard();
		Card card = null;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (checkAllLose(cards, cards[i])) {
						if (!checkAllWin(cards, cards[i])) {
							// Accepts a card that stays under winCard. In a trick with no points,
							// it also accepts a winning non-penalty card that is safe against the
							// spade, when every later seat can follow or checkSafePlayer passes.
							if (main.engine.checkTrickCard(cards[i], winCard, leadCard) <= 0
								|| checkTrickAllZero()
									&& !main.engine.checkPenaltyCard(cards[i])
									&& checkSafeCardAgainstSpade(cards[i])
									&& (checkAllOpponentHaveSuitForTrick(cards[i].getSuit())
									|| checkSafePlayer())) {
								if (card == null || main.engine.compareRank(cards[i], card) < 0) {
									card = cards[i];
								}
							}
						}
					}
				}
			}
		}
		// checkLastPlayerCard may swap in the highest legal card when the trick is already won.
		return checkLastPlayerCard(cards, enableTrickCardFlag, card, winCard, leadCard);
	}

	/**
	 * Runs only while following the led suit. It plays the lowest card that tops every unseen card
	 * and passes the safety tests.
	 */
	Card checkFollowMaxRank(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) == 0){
			return null;
		}
		boolean penaltyState = existPenaltyCard(main.engine.layout.getCard());
		Card winCard = getTrickWinCard();
		Card card = null;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					// With points in the trick, cards that would win it are skipped.
					if (penaltyState
						&& main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0){
						continue;
					}
					else if(!checkSafeSuit(cards, cards[i].getSuit())) {
						if (checkMaxRankFromRemaining(cards[i])) {
							if (checkSafeHighRankCard1(cards, cards[i])) {
								if (checkEffectiveCard(cards, cards[i])) {
									if (card == null || main.engine.compareRank(cards[i], card) < 0) {
										card = cards[i];
									}
								}
							}
						}
					}
				}
			}
		}
		return checkLastPlayerCard(cards, enableTrickCardFlag, card, winCard, leadCard);
	}

	/**
	 * Runs only while following the led suit. It picks by getWinCount among cards that pass
	 * checkSafeHighRankCard2 and checkEffectiveCard.
	 */
	Card checkFollowSafeWin(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) == 0){
			return null;
		}
		boolean penaltyState = existPenaltyCard(main.engine.layout.getCard());
		Card winCard = getTrickWinCard();
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (penaltyState
						&& main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0) {
						continue;
					}
					else if(!checkSafeSuit(cards, cards[i].getSuit())) {
						if (checkSafeHighRankCard2(cards, cards[i])) {
							if (checkEffectiveCard(cards, cards[i])) {
								int winCount = getWinCount(cards, cards[i]);
								if (winCount != 0) {
									// A higher getWinCount wins, and on a tie the lower-ranked
									// card replaces the held one. card is non-null whenever scores
									// tie, because score only rises together with card.
									if (winCount > score
										|| (winCount == score && main.engine.compareRank(card, cards[i]) > 0)) {
										card = cards[i];
										score = winCount;
									}
								}
							}
						}
					}
				}
			}
		}
		return checkLastPlayerCard(cards, enableTrickCardFlag, card, winCard, leadCard);
	}

	/**
	 * Only when void in the led suit with the spade 12 unseen. It discards a spade of checkRank 13
	 * or more that still sits above some unseen spade after pairing.
	 */
	Card checkFollowSpadeMax(Card[] cards, boolean[] enableTrickCardFlag) {
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) > 0){
			return null;
		}
		if(!existCardInRemaining(Card.SUIT_SPADE, 12)){
			return null;
		}
		for (int i = 0; i < cards.length; i++) {
			if (cards[i] != null && enableTrickCardFlag[i]) {
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (cards[i].getSuit() == Card.SUIT_SPADE) {
						if (main.engine.checkRank(cards[i]) >= 13) {
							if (getWinCount(cards, cards[i]) > 0) {
								return cards[i];
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Void in the led suit: discards the spade 12 when its getWinCount is positive.
	 */
	Card checkFollowPenaltyCard(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) > 0){
			return null;
		}
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12) {
						if (getWinCount(cards, cards[i]) > 0) {
							return cards[i];
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Void in the led suit and holding the spade 12. It discards the only card of a suit with at
	 * least COUNT_VOID_LEAD unseen cards, unless the rest of the hand would be all winners. Unlike
	 * the lead version, it may choose the spade 12.
	 */
	Card checkFollowVoidWithSpade12(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) > 0){
			return null;
		}
		if(!existSuitAndRank(cards, Card.SUIT_SPADE, 12)){
			return null;
		}
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				if(getSuitCount(cards, cards[i].getSuit()) <= 1) {
					if (getSuitCountFromRemaining(cards[i].getSuit()) >= COUNT_VOID_LEAD) {
						if(!checkAllWin(cards, cards[i])) {
							int winCount = getWinCount(cards, cards[i]);
							if (card == null || winCount > score) {
								card = cards[i];
								score = winCount;
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Void in the led suit. It discards from a suit passing checkAllMaxRankSuit that has at least
	 * COUNT_SAFE_HIGH_RANK_REMAINING unseen cards.
	 */
	Card checkFollowCardMaxAll(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) > 0){
			return null;
		}
		Card card = null;
		int score = 0;
		int lose = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				if (checkAllMaxRankSuit(cards, cards[i].getSuit())) {
					if(getSuitCountFromRemaining(cards[i].getSuit()) >= COUNT_SAFE_HIGH_RANK_REMAINING) {
						int winCount = getWinCount(cards, cards[i]);
						if (winCount != 0) {
							int loseCount = getLoseCount(cards, cards[i]);
							// A tie on getWinCount goes to a heart or to the card with fewer
							// higher unseen cards.
							if (winCount > score
								|| winCount == score && cards[i].getSuit() == Card.SUIT_HEART
								|| winCount == score && loseCount < lose) {
								card = cards[i];
								score = winCount;
								lose = loseCount;
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Void in the led suit. It discards the only card of a suit with at least COUNT_VOID_FOLLOW
	 * unseen cards.
	 */
	Card checkFollowVoid(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) > 0){
			return null;
		}
		Card card = null;
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || !enableTrickCardFlag[i]){
				continue;
			}
			if(!checkOmnibusImportantCard(cards, cards[i])) {
				// The card must be the only one of its suit in hand.
				if(getSuitCount(cards, cards[i].getSuit()) <= 1) {
					int suitCount = getSuitCountFromRemaining(cards[i].getSuit());
					if (suitCount >= COUNT_VOID_FOLLOW) {
						if (!checkAllWin(cards, cards[i])) {
							int winCount = getWinCount(cards, cards[i]);
							if(winCount != 0 && !checkMinRank(cards[i])) {
								// Integer division: 7 unseen cards need a getWinCount of at least
								// 3.
								if (winCount >= suitCount / 2) {
									if (card == null || winCount > score) {
										card = cards[i];
										score = winCount;
									}
								}
							}
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Void in the led suit. Pass 1 keeps the highest getWinCount among spade-length-safe cards; a
	 * tie goes to a heart or to fewer higher unseen cards.
	 */
	Card checkFollowDangerousCard(Card[] cards, boolean[] enableTrickCardFlag){
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) > 0){
			return null;
		}
		Card card = null;
		Card maxLowCard = null;
		int maxLowCardScore = 0;
		int maxLowCardLose = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if(checkSafeSpadeLength(cards, cards[i])) {
						int winCount = getWinCount(cards, cards[i]);
						if (winCount != 0) {
							int loseCount = getLoseCount(cards, cards[i]);
							if (winCount > maxLowCardScore
								|| winCount == maxLowCardScore && cards[i].getSuit() == Card.SUIT_HEART
								|| winCount == maxLowCardScore && loseCount < maxLowCardLose) {
								maxLowCard = cards[i];
								maxLowCardScore = winCount;
								maxLowCardLose = loseCount;
							}
						}
					}
				}
			}
		}
		if(maxLowCard != null){
			return maxLowCard;
		}
		// Pass 2 counts lower unseen cards directly, without getWinCount's subtraction and
		// pairing, so a card scoring 0 in pass 1 can qualify.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if(checkSafeSpadeLength(cards, cards[i])) {
						int winCount = getWinCountFromRemaining(cards[i]);
						if (winCount != 0) {
							int loseCount = getLoseCount(cards, cards[i]);
							if (winCount > maxLowCardScore
								|| winCount == maxLowCardScore && cards[i].getSuit() == Card.SUIT_HEART
								|| winCount == maxLowCardScore && loseCount < maxLowCardLose) {
								maxLowCard = cards[i];
								maxLowCardScore = winCount;
								maxLowCardLose = loseCount;
							}
						}
					}
				}
			}
		}
		if(maxLowCard != null){
			return maxLowCard;
		}
		// Pass 3 takes the card with the fewest higher unseen cards after pairing, skipping
		// exhausted suits.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if(checkSafeSpadeLength(cards, cards[i])) {
						if (getSuitCountFromRemaining(cards[i].getSuit()) == 0) {
							continue;
						}
						int loseCount = getLoseCount(cards, cards[i]);
						if (card == null || loseCount < maxLowCardLose) {
							card = cards[i];
							maxLowCardLose = loseCount;
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Runs only while following the led suit. It plays the highest legal card that stays under
	 * winCard, first with the spade length test and then without it.
	 */
	Card checkFollowLose(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) == 0){
			return null;
		}
		Card winCard = getTrickWinCard();
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (checkSafeSpadeLength(cards, cards[i])) {
						if (main.engine.checkTrickCard(cards[i], winCard, leadCard) < 0) {
							if (card == null || main.engine.compareRank(card, cards[i]) < 0) {
								card = cards[i];
							}
						}
					}
				}
			}
		}
		if(card != null){
			return card;
		}
		// The second pass drops the spade length test but still skips omnibus cards.
		for(int i = 0; i < cards.length; i++) {
			if (cards[i] != null && enableTrickCardFlag[i]) {
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (main.engine.checkTrickCard(cards[i], winCard, leadCard) < 0) {
						if (card == null || main.engine.compareRank(card, cards[i]) < 0) {
							card = cards[i];
						}
					}
				}
			}
		}
		return card;
	}

	/**
	 * Runs only while following the led suit. Three passes with loosening filters each look for
	 * the lowest winning card, and every pass goes through checkLastPlayerCard.
	 */
	Card checkFollowWin(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(cards, leadCard.getSuit()) == 0){
			return null;
		}
		Card winCard = getTrickWinCard();
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (checkSafeSpadeLength(cards, cards[i])) {
						if (checkSafeCardAgainstSpade(cards[i])) {
							if (checkEffectiveCard(cards, cards[i])) {
								if (main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0) {
									if (card == null || main.engine.compareRank(card, cards[i]) > 0) {
										card = cards[i];
									}
								}
							}
						}
					}
				}
			}
		}
		if(card != null){
			return checkLastPlayerCard(cards, enableTrickCardFlag, card, winCard, leadCard);
		}
		// Second pass: keeps only the spade test, and omnibus cards may now be chosen.
		for(int i = 0; i < cards.length; i++) {
			if (cards[i] != null && enableTrickCardFlag[i]) {
				if (checkSafeCardAgainstSpade(cards[i])) {
					if (main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0) {
						if (card == null || main.engine.compareRank(card, cards[i]) > 0) {
							card = cards[i];
						}
					}
				}
			}
		}
		if(card != null){
			return checkLastPlayerCard(cards, enableTrickCardFlag, card, winCard, leadCard);
		}
		// Last pass: any legal card that wins.
		for(int i = 0; i < cards.length; i++) {
			if (cards[i] != null && enableTrickCardFlag[i]) {
				if (main.engine.checkTrickCard(cards[i], winCard, leadCard) > 0) {
					if (card == null || main.engine.compareRank(card, cards[i]) > 0) {
						card = cards[i];
					}
				}
			}
		}
		// card may still be null here. checkLastPlayerCard passes null through, and getTrickCard
		// then plays its highest card.
		return checkLastPlayerCard(cards, enableTrickCardFlag, card, winCard, leadCard);
	}

	//Utils
	Card checkLastPlayerCard(Card[] cards, boolean[] enableTrickCardFlag, Card card, Card winCard, Card leadCard){
		Card cardOfMaxRank = null;
		if(card == null){
			return null;
		}
		// When no seat still to play can hold the chosen card's suit and the card wins or ties,
		// nobody later can take the trick. The highest legal card other than the spade 12 is then
		// played in its place.
		if(!checkOpponentHaveSuitForTrick(card.getSuit())){
			if(main.engine.checkTrickCard(card, winCard, leadCard) >= 0){
				cardOfMaxRank = getMaxCardExceptSpade12(cards, enableTrickCardFlag);
				if(cardOfMaxRank != null){
					return cardOfMaxRank;
				}
			}
		}
		return card;
	}

	/**
	 * Counts the cards of a suit already in the trick.
	 */
	int getCardCount(int suit){
		Card[] layoutCards = main.engine.layout.getCard();
		int score = 0;
		for(int i = 0; i < layoutCards.length; i++){
			if(layoutCards[i] != null && layoutCards[i].getSuit() == suit){
				score++;
			}
		}
		return score;
	}

	/**
	 * Counts spades below 12 by checkRank, which keeps rank 1 out.
	 */
	int getLowSpadeCount(Card[] cards){
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && cards[i].getSuit() == Card.SUIT_SPADE
				&& main.engine.checkRank(cards[i]) < 12){
				score++;
			}
		}
		return score;
	}

	/**
	 * Returns own lowest cards of a suit, as many as the smaller of the own and unseen counts.
	 * Example: holding 3, 7 and 13 against 2 unseen cards gives 3 and 7.
	 */
	Card[] getEffectiveHand(Card[] cards, int suit){
		Card[] sort = new Card[cards.length];
		Card[] effectiveHand;
		for(int i = 0; i < cards.length; i++){
			sort[i] = cards[i];
		}
		// Ascending sort by checkRank. Null slots get 100 and end up last.
		for(int i = 1; i < sort.length; i++){
			for(int j = i; j > 0; j--){
				int rank1;
				int rank2;

				if(sort[j - 1] == null){
					rank1 = 100;
				}
				else{
					rank1 = main.engine.checkRank(sort[j - 1]);
				}
				if(sort[j] == null){
					rank2 = 100;
				}
				else{
					rank2 = main.engine.checkRank(sort[j]);
				}
				if(rank1 > rank2){
					Card c = sort[j];
					sort[j] = sort[j - 1];
					sort[j - 1] = c;
				}
			}
		}
		// At most as many own cards as there are unseen cards to fall on them.
		int selfSuitCount = getSuitCount(cards, suit);
		int remainingSuitCount = getSuitCountFromRemaining(suit);
		int effectiveCount;
		if(remainingSuitCount < selfSuitCount){
			effectiveCount = remainingSuitCount;
		}
		else{
			effectiveCount = selfSuitCount;
		}
		effectiveHand = new Card[effectiveCount];
		for(int i = 0, j = 0; i < sort.length && j < effectiveCount; i++){
			if(sort[i] != null && suit == sort[i].getSuit()){
				effectiveHand[j] = sort[i];
				j++;
			}
		}
		return effectiveHand;
	}

	/**
	 * A card is effective when no seat still to play can hold its suit, or when it is among
	 * getEffectiveHand's lowest cards.
	 */
	boolean checkEffectiveCard(Card[] cards, Card card){
		if(checkEffectiveSuit(card.getSuit())){
			return true;
		}
		Card[] effectiveHand = getEffectiveHand(cards, card.getSuit());
		if(existSuitAndRank(effectiveHand, card.getSuit(), card.getRank())){
			return true;
		}
		return false;
	}

	/**
	 * True when every seat still to play is known void in the suit. Seats that already played are
	 * ignored.
	 */
	boolean checkEffectiveSuit(int suit){
		Card[] layoutCards = main.engine.layout.getCard();
		for(int i = 0; i < layoutCards.length; i++){
			if(i == direction){
				continue;
			}
			if(layoutCards[i] == null && checkSuit[i][suit - 1]){
				return false;
			}
		}
		return true;
	}

	/**
	 * Needs at most two own cards in a suit with unseen cards, each with getWinCount of at least
	 * half the unseen count. Example: 6 unseen cards need 3 for every own card.
	 */
	boolean checkAllMaxRankSuit(Card[] cards, int suit){
		int remainingSuitCount = getSuitCountFromRemaining(suit);
		if(remainingSuitCount == 0){
			return false;
		}
		int suitCount = getSuitCount(cards, suit);
		if(suitCount > 2){
			return false;
		}
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && suit == cards[i].getSuit()){
				int winCount = getWinCount(cards, cards[i]);
				if(winCount < remainingSuitCount / 2){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Gives the same result as existPenaltyCard but always scans the whole array.
	 */
	boolean containsPenaltyCard(Card[] cards){
		boolean penaltyCard = false;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && main.engine.checkPenaltyCard(cards[i])){
				penaltyCard = true;
			}
		}
		return penaltyCard;
	}

	/**
	 * For every suit with unseen cards, the hand without excludeCard needs at least as many cards
	 * topping all unseen cards as there are unseen cards. Example: A and K against unseen Q and J
	 * pass; against Q, J and 10 they fail.
	 */
	boolean checkAllWinShootingMoon(Card[] cards, Card excludeCard){
		Card[] allWinCards = new Card[cards.length];
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || excludeCard != null && cards[i].getKey() == excludeCard.getKey()){
				allWinCards[i] = null;
			}
			else{
				allWinCards[i] = cards[i];
			}
		}
		for(int i = 0; i < allWinCards.length; i++){
			if(allWinCards[i] != null){
				// cards[i] and allWinCards[i] are the same card here, since non-null slots were
				// copied unchanged.
				int suit = cards[i].getSuit();
				int remainingSuitCount = getSuitCountFromRemaining(suit);
				if(remainingSuitCount != 0) {
					int handSuitCount = getMaxRankCount(allWinCards, suit);
					if(handSuitCount - remainingSuitCount < 0){
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * True when every card left after removing excludeCard, in a suit with unseen cards, tops that
	 * suit. A hand with no such cards gives true.
	 */
	boolean checkAllWin(Card[] cards, Card excludeCard){
		Card[] allWinCards = new Card[cards.length];
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || excludeCard != null && cards[i].getKey() == excludeCard.getKey()){
				allWinCards[i] = null;
			}
			else{
				allWinCards[i] = cards[i];
			}
		}
		for(int i = 0; i < allWinCards.length; i++){
			if(allWinCards[i] != null){
				if(getSuitCountFromRemaining(cards[i].getSuit()) != 0){
					if(!checkMaxRankFromRemaining(cards[i])){
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * True when no card left after removing excludeCard, in a suit with unseen cards, scores any
	 * getWinCount. The count is taken on the reduced hand.
	 */
	boolean checkAllLose(Card[] cards, Card excludeCard){
		Card[] allLoseCards = new Card[cards.length];
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || excludeCard != null && cards[i].getKey() == excludeCard.getKey()){
				allLoseCards[i] = null;
			}
			else{
				allLoseCards[i] = cards[i];
			}
		}
		for(int i = 0; i < allLoseCards.length; i++){
			if(allLoseCards[i] != null){
				if(getSuitCountFromRemaining(allLoseCards[i].getSuit()) != 0){
					// getWinCount sees the reduced hand, so the excluded card takes no part in the
					// pairing.
					if(getWinCount(allLoseCards, allLoseCards[i]) > 0){
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Requires a non-heart, safe against the spade, with at least
	 * COUNT_LITTLE_SAFE_HIGH_RANK_REMAINING unseen cards. It fails if any opponent, played or not,
	 * is known void in the suit while it may still hold the checkSuit column 1 suit.
	 */
	boolean checkLittleSafeHighRankCard(Card card){
		int suit = card.getSuit();
		if(suit == Card.SUIT_HEART){
			return false;
		}
		if(!checkSafeCardAgainstSpade(card)){
			return false;
		}
		if(getSuitCountFromRemaining(suit) < COUNT_LITTLE_SAFE_HIGH_RANK_REMAINING){
			return false;
		}
		for(int i = 0; i < checkSuit.length; i++){
			if(i == direction){
				continue;
			}
			if(!checkSuit[i][suit - 1] && checkSuit[i][1]){
				return false;
			}
		}
		return true;
	}

	/**
	 * Stricter high-card test, made of the checks below in order.
	 */
	boolean checkSafeHighRankCard1(Card[] cards, Card card){
		int suit = card.getSuit();
		if(suit == Card.SUIT_HEART){
			return false;
		}
		if(!checkSafeCardAgainstSpade(card)){
			return false;
		}
		// The suit needs at least COUNT_SAFE_HIGH_RANK_REMAINING unseen cards.
		if(getSuitCountFromRemaining(suit) < COUNT_SAFE_HIGH_RANK_REMAINING){
			return false;
		}
		// If some seat still to play is void in the suit, checkSafePlayer must pass.
		if(!checkAllOpponentHaveSuitForTrick(suit)) {
			if (!checkSafePlayer()) {
				return false;
			}
		}
		// Fails when the rest of the hand would be all winners.
		if(checkAllWin(cards, card)){
			return false;
		}
		boolean[] safeSuitFlag = new boolean[4];
		for(int i = 0; i < safeSuitFlag.length; i++){
			safeSuitFlag[i] = false;
		}
		int count = 0;
		// Counts distinct suits with at least COUNT_SAFE_REMAINING_MIN_RANK unseen cards where
		// some own card is lowest, or has at least COUNT_SAFE_REMAINING_LOSE unseen cards above
		// it.
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null){
				if(checkMinRank(cards[i])|| getLoseCountFromRemaining(cards[i]) >= COUNT_SAFE_REMAINING_LOSE){
					int s = cards[i].getSuit();
					if(!safeSuitFlag[s - 1]) {
						if (getSuitCountFromRemaining(cards[i].getSuit()) >= COUNT_SAFE_REMAINING_MIN_RANK) {
							safeSuitFlag[s - 1] = true;
							count++;
						}
					}
				}
			}
		}
		// True only when at least COUNT_SAFE_HIGH_RANK_MIN_SUIT such suits exist.
		if(count >= COUNT_SAFE_HIGH_RANK_MIN_SUIT){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Same first checks as checkSafeHighRankCard1.
	 */
	boolean checkSafeHighRankCard2(Card[] cards, Card card){
		int suit = card.getSuit();
		if(suit == Card.SUIT_HEART){
			return false;
		}
		if(!checkSafeCardAgainstSpade(card)){
			return false;
		}
		int suitCount = getSuitCountFromRemaining(suit);
		if(suitCount < COUNT_SAFE_HIGH_RANK_REMAINING){
			return false;
		}
		if(!checkAllOpponentHaveSuitForTrick(suit)) {
			if (!checkSafePlayer()) {
				return false;
			}
		}
		if(checkAllWin(cards, card)){
			return false;
		}
		// Ends with the card's own count instead. Example: 8 unseen cards need a getWinCount of at
		// least 4.
		int winCount = getWinCount(cards, card);
		if(winCount >= suitCount / 2){
			return true;
		}
		return false;
	}

	/**
	 * A suit is safe when own lowest cards reach COUNT_SAFE_SUIT_MIN_RANK or cover every unseen
	 * card.
	 */
	boolean checkSafeSuit(Card[] cards, int suit){
		int minCount = getMinRankCount(cards, suit, null);
		if(minCount >= COUNT_SAFE_SUIT_MIN_RANK){
			return true;
		}
		// An exhausted suit gives 0 >= 0 and counts as safe.
		if(minCount >= getSuitCountFromRemaining(suit)){
			return true;
		}
		return false;
	}

	/**
	 * Every non-spade and every spade in a safe spade suit passes.
	 */
	boolean checkSafeSpadeLength(Card[] cards, Card card){
		if(card.getSuit() != Card.SUIT_SPADE){
			return true;
		}
		if(checkSafeSuit(cards, Card.SUIT_SPADE)){
			return true;
		}
		int suitCount = getSuitCountFromRemaining(Card.SUIT_SPADE);
		int lowSuitCount = getLowSpadeCount(cards);
		// Example: 6 unseen spades and 3 own low spades gives 3 <= 3, which is safe.
		if(suitCount / 2 <= lowSuitCount){
			return true;
		}
		// Otherwise, with the spade 12 unseen, holding a rank 1 or 13 spade is unsafe. With it no
		// longer unseen, holding the spade 12 is unsafe.
		if(existCardInRemaining(Card.SUIT_SPADE, 12)){
			if(existSuitAndRank(cards, Card.SUIT_SPADE, 1) || existSuitAndRank(cards, Card.SUIT_SPADE, 13)){
				return false;
			}
		}
		else{
			if(existSuitAndRank(cards, Card.SUIT_SPADE, 12)){
				return false;
			}
		}
		return true;
	}

	/**
	 * With the spade 12 unseen and a seat still to play able to hold spades, spades of checkRank
	 * 13 or more are unsafe. Once the spade 12 is not unseen, the spade 12 itself is the unsafe
	 * card.
	 */
	boolean checkSafeCardAgainstSpade(Card card){
		if(existCardInRemaining(Card.SUIT_SPADE, 12)){
			if (checkOpponentHaveSuitForTrick(Card.SUIT_SPADE)){
				if(card.getSuit() == Card.SUIT_SPADE && main.engine.checkRank(card) >= 13){
					return false;
				}
			}
		}
		else{
			if(card.getSuit() == Card.SUIT_SPADE && card.getRank() == 12){
				return false;
			}
		}
		return true;
	}

	/**
	 * Includes this seat as well.
	 */
	boolean checkAllPlayerHaveSuit(int suit){
		for(int i = 0; i < checkSuit.length; i++){
			if(!checkSuit[i][suit - 1]){
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts seats other than this one that may hold the suit, using the getAllPlayerList index as
	 * the seat.
	 */
	int checkCountOpponentHaveSuit(int suit){
		int[] players = main.engine.getAllPlayerList();
		int count = 0;
		for(int i = 0; i < players.length; i++){
			if(i == direction){
				continue;
			}
			if(checkSuit[i][suit - 1]){
				count++;
			}
		}
		return count;
	}

	/**
	 * True when every seat still to play may hold the suit; seats that already played are skipped.
	 */
	boolean checkAllOpponentHaveSuitForTrick(int suit){
		Card[] layoutCards = main.engine.layout.getCard();
		for(int i = 0; i < layoutCards.length; i++){
			if(i == direction){
				continue;
			}
			if(layoutCards[i] == null && !checkSuit[i][suit - 1]){
				return false;
			}
		}
		return true;
	}

	/**
	 * True when at least one seat still to play may hold the suit.
	 */
	boolean checkOpponentHaveSuitForTrick(int suit){
		Card[] layoutCards = main.engine.layout.getCard();
		for(int i = 0; i < layoutCards.length; i++){
			if(i == direction){
				continue;
			}
			if(layoutCards[i] == null && checkSuit[i][suit - 1]){
				return true;
			}
		}
		return false;
	}

	/**
	 * False when a seat still to play may hold the checkSuit column 1 suit, or the column 0 suit
	 * while the spade 12 is unseen.
	 */
	boolean checkSafePlayer(){
		Card[] layoutCards = main.engine.layout.getCard();
		for(int i = 0; i < layoutCards.length; i++){
			if(i == direction){
				continue;
			}
			if(layoutCards[i] == null){
				if(checkSuit[i][1]){
					return false;
				}
				else if(existCardInRemaining(Card.SUIT_SPADE, 12)){
					if(checkSuit[i][0]){
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Applies only the column 1 test of checkSafePlayer.
	 */
	boolean checkSafePlayerHeart(){
		Card[] layoutCards = main.engine.layout.getCard();
		for(int i = 0; i < layoutCards.length; i++){
			if(i == direction){
				continue;
			}
			if(layoutCards[i] == null) {
				if (checkSuit[i][1]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Gives the same result as checkMinRankFromRemaining; both return false for an exhausted suit.
	 */
	boolean checkMinRank(Card card){
		if(getSuitCountFromRemaining(card.getSuit()) == 0){
			return false;
		}
		return checkMinRankFromRemaining(card);
	}

	int getWinCount(Card[] cards, Card card) {
		// First estimate: unseen cards below this one, minus own other lowest cards of the suit.
		// Zero or less returns 0.
		int winAll = getWinCountFromRemaining(card) - getMinRankCount(cards, card.getSuit(), card);
		if(winAll <= 0) {
			return 0;
		}
		int winCount = 0;
		// Index k stands for checkRank k + 2, so checkRank must lie in 2..14.
		boolean[] remaining = checkSuitCard(checkRemaining, card.getSuit());
		boolean[] hand = checkSuitCard(cards, card.getSuit());
		// Clears own cards from the unseen flags. This matters for calls made while the hand is
		// still in checkRemaining.
		for(int i = 0; i < hand.length; i++){
			if(hand[i]){
				remaining[i] = false;
			}
		}
		// The card's own index; only own cards below it take part in the pairing.
		int iMax = main.engine.checkRank(card) - 2;
		// Each own card below this one cancels the highest unseen card above it. Example: own 4
		// and 9 against unseen 5 and 7. winAll is 2 - 1, the 4 cancels the 7, and only the 5 is
		// left below the 9, giving 1.
		for(int i = 0; i < hand.length && i != iMax; i++){
			if(hand[i]){
				for(int j = remaining.length - 1; j > i; j--){
					if(remaining[j]){
						remaining[j] = false;
						break;
					}
				}
			}
		}
		// Counts the unseen cards still set below the card.
		for(int i = 0; i < iMax; i++){
			if(remaining[i]){
				winCount++;
			}
		}
		return winCount;
	}

	/**
	 * Uses the same pairing as getWinCount, with no first estimate.
	 */
	int getLoseCount(Card[] cards, Card card) {
		int loseCount = 0;
		boolean[] remaining = checkSuitCard(checkRemaining, card.getSuit());
		boolean[] hand = checkSuitCard(cards, card.getSuit());
		for(int i = 0; i < hand.length; i++){
			if(hand[i]){
				remaining[i] = false;
			}
		}
		int iMax = main.engine.checkRank(card) - 2;
		for(int i = 0; i < hand.length && i != iMax; i++){
			if(hand[i]){
				for(int j = remaining.length - 1; j > i; j--){
					if(remaining[j]){
						remaining[j] = false;
						break;
					}
				}
			}
		}
		// Counts the unseen cards left above the card. Example: own 4 and 9 against unseen 5, 7,
		// 11 and 13. The 4 cancels the 13, leaving only the 11 above the 9, so 1.
		for(int i = remaining.length - 1; i > iMax; i--){
			if(remaining[i]){
				loseCount++;
			}
		}
		return loseCount;
	}

	/**
	 * Builds 13 flags per suit by checkRank - 2, skipping null slots.
	 */
	boolean[] checkSuitCard(Card[] cards, int suit){
		boolean[] suitFlag = new boolean[13];
		for(int i = 0; i < suitFlag.length; i++){
			suitFlag[i] = false;
		}
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null){
				if(suit == cards[i].getSuit()){
					suitFlag[main.engine.checkRank(cards[i]) - 2] = true;
				}
			}
		}
		return suitFlag;
	}

	/**
	 * excludeCard is matched by key, and null slots are skipped.
	 */
	int getMinRankCount(Card[] cards, int suit, Card excludeCard){
		int count = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null || excludeCard != null && cards[i].getKey() == excludeCard.getKey()){
				continue;
			}
			if(cards[i].getSuit() == suit){
				if(checkMinRank(cards[i])){
					count++;
				}
			}
		}
		return count;
	}

	int getMaxRankCount(Card[] cards, int suit){
		int count = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null){
				continue;
			}
			if(cards[i].getSuit() == suit){
				if(checkMaxRankFromRemaining(cards[i])){
					count++;
				}
			}
		}
		return count;
	}

	int getSuitCount(Card[] cards, int suit){
		int score = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null){
				continue;
			}
			if(cards[i].getSuit() == suit){
				score++;
			}
		}
		return score;
	}

	/**
	 * Matches on the raw getRank value, unlike the checkRank comparisons elsewhere.
	 */
	Card getCardBySuitAndRank(Card[] cards, int suit, int rank){
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null){
				continue;
			}
			if(cards[i].getSuit() == suit && cards[i].getRank() == rank){
				return cards[i];
			}
		}
		return null;
	}

	boolean existSuitAndRank(Card[] cards, int suit, int rank){
		for(int i = 0; i < cards.length; i++){
			if(cards[i] == null){
				continue;
			}
			if(cards[i].getSuit() == suit && cards[i].getRank() == rank){
				return true;
			}
		}
		return false;
	}

	boolean existPenaltyCard(Card[] cards){
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && main.engine.checkPenaltyCard(cards[i])){
				return true;
			}
		}
		return false;
	}

	/**
	 * A suit with no unseen cards was cleared for all seats by checkSuitFromRemaining, so it falls
	 * through to true.
	 */
	boolean checkAbsoluteWinCard(Card card){
		if(checkMaxRankFromRemaining(card)){
			return true;
		}
		Card[] layoutCards = main.engine.layout.getCard();
		for(int i = 0; i < layoutCards.length; i++){
			if(i == direction){
				continue;
			}
			if(layoutCards[i] == null) {
				if (checkSuit[i][card.getSuit() - 1]) {
					return false;
				}
			}
		}
		return true;
	}

	boolean existShootingMoonPlayer(){
		int[] players = main.engine.getAllPlayerList();
		for(int i = 0; i < players.length; i++){
			if(checkShootingMoonPlayer(players[i]) == true){
				return true;
			}
		}
		return false;
	}

	/**
	 * Lone point-holder: a nonzero trick score while no other player has a score above 0.
	 */
	boolean checkShootingMoonPlayer(int player){
		if(main.engine.getTrickScoreFromWaste(player) != 0){
			int[] players = main.engine.getAllPlayerList();
			for(int i = 0; i < players.length; i++){
				if(player == players[i]){
					continue;
				}
				if(main.engine.getTrickScoreFromWaste(players[i])> 0){
					return false;
				}
			}
			return true;
		}
		return false;
	}

	boolean checkTrickAllZero(){
		Card[] layoutCards = main.engine.layout.getCard();
		for(int i = 0; i < layoutCards.length; i++){
			if(layoutCards[i] == null){
				continue;
			}
			if(main.engine.getCardPoint(layoutCards[i]) > 0){
				return false;
			}
		}
		return true;
	}

	boolean checkScoreAllZero(){
		int[] players = main.engine.getAllPlayerList();
		for(int i = 0; i < players.length; i++){
			if(main.engine.getTrickScoreFromWaste(players[i]) > 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * Example: a score of 20 against others at 16, 30 and 40 gives true, since 20 - 5 = 15 is not
	 * above 16. Adding an 14 would make it false.
	 */
	boolean checkTopPlayer(int player){
		int mainPlayerScore;
		mainPlayerScore = main.engine.getTotalScore(player) + main.engine.getTrickScoreFromWaste(player);
		int[] players = main.engine.getAllPlayerList();
		for(int i = 0; i < players.length; i++){
			if(player == players[i]){
				continue;
			}
			int otherPlayerScore = main.engine.getTotalScore(players[i]) + main.engine.getTrickScoreFromWaste(players[i]);
			if(mainPlayerScore - DIFF_TOP_SCORE > otherPlayerScore){
				return false;
			}
		}
		return true;
	}

	/**
	 * Maps the winning card's layout slot to getAllPlayerList, or returns -1 when no slot matches.
	 */
	int getTrickWinPlayer(){
		Card[] layoutCards = main.engine.layout.getCard();
		Card winCard = getTrickWinCard();
		int[] players = main.engine.getAllPlayerList();
		for(int i = 0; i < layoutCards.length; i++){
			if(layoutCards[i] != null && layoutCards[i].getKey() == winCard.getKey()){
				return players[i];
			}
		}
		return -1;
	}

	/**
	 * Starts from the lead card and moves only to same-suit cards that beat it, so an off-suit
	 * card never wins here.
	 */
	Card getTrickWinCard(){
		CardLayout layout = main.engine.layout;
		Card leadCard = main.engine.getLeadCard();
		Card[] layoutCards = layout.getCard();
		Card winCard = leadCard;
		for(int i = 0; i < layoutCards.length; i++){
			if(layoutCards[i] == null){
				continue;
			}
			if(winCard.getSuit() == layoutCards[i].getSuit()){
				if(main.engine.checkTrickCard(winCard, layoutCards[i], leadCard) < 0){
					winCard = layoutCards[i];
				}
			}
		}
		return winCard;
	}

	/**
	 * Null slots are never written and keep the array's false default.
	 */
	int setEnableTrickCard(Card[] cards, boolean[] enableTrickCardFlag){
		int enableCardCount = 0;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null){
				if(main.engine.enableCardTrick(i) == 1){
					enableTrickCardFlag[i] = true;
					enableCardCount++;
				}
				else{
					enableTrickCardFlag[i] = false;
				}
			}
		}
		return enableCardCount;
	}

	/**
	 * Skips the spade 12 and omnibus cards and compares across suits by checkRank. Ties keep the
	 * earlier card.
	 */
	Card getMaxCardExceptSpade12(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12) {
					} else if (card == null || compareCardRank(card, cards[i]) < 0) {
						card = cards[i];
					}
				}
			}
		}
		return card;
	}

	Card getMinCardExceptSpade12(Card[] cards, boolean[] enableTrickCardFlag){
		Card card = null;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if(!checkOmnibusImportantCard(cards, cards[i])) {
					if (cards[i].getSuit() == Card.SUIT_SPADE && cards[i].getRank() == 12) {
					} else if (card == null || compareCardRank(card, cards[i]) > 0) {
						card = cards[i];
					}
				}
			}
		}
		return card;
	}

	/**
	 * Compares across suits by checkRank only; ties keep the earlier card.
	 */
	Card getMaxCard(Card[] cards, boolean[] enableTrickCardFlag) {
		Card card = null;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if (card == null || compareCardRank(card, cards[i]) < 0) {
					card = cards[i];
				}
			}
		}
		return card;
	}

	Card getMinCard(Card[] cards, boolean[] enableTrickCardFlag) {
		Card card = null;
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null && enableTrickCardFlag[i]){
				if (card == null || compareCardRank(card, cards[i]) > 0) {
					card = cards[i];
				}
			}
		}
		return card;
	}

	/**
	 * Orders by checkRank alone, ignoring suit.
	 */
	int compareCardRank(Card card1, Card card2){
		int rank1 = main.engine.checkRank(card1);
		int rank2 = main.engine.checkRank(card2);
		if(rank1 > rank2) {
			return 1;
		}
		else if(rank1 < rank2){
			return -1;
		}
		return 0;
	}

	@Override
	public void memoryTrick(){
		// Called with a finished trick. It removes the trick's cards from checkRemaining, then
		// marks each seat that did not follow the led suit as void in it. Every layout slot must
		// hold a card here.
		Card[] layoutCards = main.engine.layout.getCard();
		discardCardListFromRemaining(layoutCards);

		int leadPlayer = main.engine.getLeadPlayer();
		Card leadCard = main.engine.getLeadCard();
		int[] players = main.engine.getAllPlayerList();
		for(int i = 0; i < players.length; i++){
			// players[i] is compared with the lead player, while i itself indexes both the layout
			// and checkSuit.
			if(leadPlayer != players[i]){
				if(leadCard.getSuit() != layoutCards[i].getSuit()){
					checkSuit[i][leadCard.getSuit() - 1] = false;
				}
			}
		}
	}

	/**
	 * The engine fills checkRemaining in place.
	 */
	void initRemaining(){
		main.engine.initCardList(checkRemaining);
	}

	void discardCardListFromRemaining(Card[] cards){
		for(int i = 0; i < cards.length; i++){
			if(cards[i] != null) {
				discardCardFromRemaining(cards[i]);
			}
		}
	}

	/**
	 * Nulls the first slot matching key, suit and rank; an unknown card changes nothing. Every
	 * removal re-runs checkSuitFromRemaining.
	 */
	void discardCardFromRemaining(Card card){
		if(card == null){
			return;
		}
		for(int i = 0; i < checkRemaining.length; i++){
			if(checkRemaining[i] == null){
				continue;
			}
			if(card.getKey() == checkRemaining[i].getKey() && card.getSuit() == checkRemaining[i].getSuit() &&
				card.getRank() == checkRemaining[i].getRank()){
				checkRemaining[i] = null;
				break;
			}
		}
		checkSuitFromRemaining();
	}

	/**
	 * Once a suit has no unseen cards, every seat, this one included, is marked void in it. The
	 * seat-based tests then treat that suit as one nobody can follow.
	 */
	void checkSuitFromRemaining(){
		for(int suit = 1; suit <= 4; suit++){
			if(getSuitCountFromRemaining(suit) == 0){
				for(int i = 0; i < checkSuit.length; i++){
					checkSuit[i][suit - 1] = false;
				}
			}
		}
	}

	boolean existCardInRemaining(int suit, int rank){
		boolean contain = false;
		for(int i = 0; i < checkRemaining.length; i++){
			if(checkRemaining[i] == null){
				continue;
			}
			if(checkRemaining[i].getSuit() == suit && checkRemaining[i].getRank() == rank){
				contain = true;
				break;
			}
		}
		return contain;
	}

	int getSuitCountFromRemaining(int suit){
		int score = 0;
		for(int i = 0; i < checkRemaining.length; i++){
			if(checkRemaining[i] == null){
				continue;
			}
			if(checkRemaining[i].getSuit() == suit){
				score++;
			}
		}
		return score;
	}

	/**
	 * True when no unseen card of the suit ranks lower; false for an exhausted suit.
	 */
	boolean checkMinRankFromRemaining(Card card){
		if(getSuitCountFromRemaining(card.getSuit()) == 0){
			return false;
		}
		boolean min = true;
		for(int i = 0; i < checkRemaining.length; i++){
			if(checkRemaining[i] == null){
				continue;
			}
			if(checkRemaining[i].getSuit() == card.getSuit()){
				if(compareCardRank(checkRemaining[i], card) < 0){
					min = false;
					break;
				}
			}
		}
		return min;
	}

	/**
	 * True when no unseen card of the suit ranks higher; false for an exhausted suit.
	 */
	boolean checkMaxRankFromRemaining(Card card){
		if(getSuitCountFromRemaining(card.getSuit()) == 0){
			return false;
		}
		boolean max = true;
		for(int i = 0; i < checkRemaining.length; i++){
			if(checkRemaining[i] == null){
				continue;
			}
			if(checkRemaining[i].getSuit() == card.getSuit()){
				if(compareCardRank(checkRemaining[i], card) > 0){
					max = false;
					break;
				}
			}
		}
		return max;
	}

	/**
	 * Counts unseen cards of the suit below this one, with no pairing.
	 */
	int getWinCountFromRemaining(Card card){
		int score = 0;
		for(int i = 0; i < checkRemaining.length; i++){
			if(checkRemaining[i] == null){
				continue;
			}
			if(checkRemaining[i].getSuit() == card.getSuit()) {
				if(compareCardRank(checkRemaining[i], card) < 0) {
					score++;
				}
			}
		}
		return score;
	}

	/**
	 * Counts unseen cards of the suit above this one, with no pairing.
	 */
	int getLoseCountFromRemaining(Card card){
		int score = 0;
		for(int i = 0; i < checkRemaining.length; i++){
			if(checkRemaining[i] == null){
				continue;
			}
			if(checkRemaining[i].getSuit() == card.getSuit()) {
				if(compareCardRank(checkRemaining[i], card) > 0) {
					score++;
				}
			}
		}
		return score;
	}

	/**
	 * With getNetOmnibus() on, while the diamond 11 is unseen, own diamonds of checkRank 12 and up
	 * are held back. Once it is no longer unseen, the diamond 11 itself is held back. Most
	 * heuristics skip cards this method flags.
	 */
	boolean checkOmnibusImportantCard(Card[] cards, Card card){
		if(!main.settings.getNetOmnibus()){
			return false;
		}
		if(existCardInRemaining(Card.SUIT_DIAMOND, 11)){
			if(card.getSuit() == Card.SUIT_DIAMOND){
				if(main.engine.checkRank(card) >= 12){
					return true;
				}
			}
		}
		else{
			if(card.getSuit() == Card.SUIT_DIAMOND && card.getRank() == 11){
				return true;
			}
		}
		return false;
	}

	/**
	 * True when this seat's nonzero total exceeds some opponent's total plus trick score plus
	 * getShootingMoonScore(). Example: 60 against 20 + 5 + 10 = 35 gives true.
	 */
	boolean checkPlayerShootingMoonDeduct(){
		boolean shootingMoonPlayer = false;
		int score = main.engine.getTotalScore(direction);
		if(score == 0){
			return false;
		}
		int shootingMoonScore = main.engine.getShootingMoonScore();
		int[] players = main.engine.getAllPlayerList();
		for(int i = 0; i < players.length; i++){
			if(direction != players[i]){
				if(score > main.engine.getTotalScore(players[i]) + main.engine.getTrickScoreFromWaste(players[i]) + shootingMoonScore){
					shootingMoonPlayer = true;
					break;
				}
			}
		}
		return shootingMoonPlayer;
	}

	/**
	 * Under getNetShootingMoon() 1, returns 2 when checkPlayerShootingMoonDeduct() is true and 1
	 * otherwise. Setting 2 returns 1, and setting 0 returns 2.
	 */
	@Override
	public int checkShootingMoon(){
		if(main.settings.getNetShootingMoon() == 1) {
			if (checkPlayerShootingMoonDeduct()) {
				return 2;
			}
			return 1;
		}
		else if(main.settings.getNetShootingMoon() == 2){
			return 1;
		}
		return 2;
	}
}
