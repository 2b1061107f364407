/*
 * Chooses cards for one computer Hearts player: three cards to pass, one card per trick, and an
 * answer to the shooting-moon question. Two pieces of state drive each choice. checkRemaining
 * lists cards not yet struck off as seen, and checkSuit records which suits each seat may still
 * hold. init fills both first; after that, checkTrickCard and memoryTrick strike played cards, and
 * memoryTrick also marks seats that did not follow suit. getTrickCard tries a fixed chain of lead
 * or follow rules, each returning a card or null, and plays the first non-null card.
 */
package com.game.good.hearts;

public class BrainLv4 implements Brain {

	static final int POINT_EXCHANGE_HEART = 1;

	static final int COUNT_MIN_CARD = 3;
	/**
	 * getExchangeRank urges passing a spade of engine rank 12 or more only while fewer than this
	 * many lower spades are held; with three low spades it is passed first, with four it falls
	 * through and scores 0.
	 */
	static final int COUNT_EXCHANGE_SPADE = 4;
	
	//領出時, 底牌中比此牌大的張數需達此數目
	static final int COUNT_LEAD_LOSE = 4;
	
	static final int COUNT_SAFE_REMAINING_LOSE = 5;
	static final int COUNT_SAFE_REMAINING_MIN_RANK = 3;
	/**
	 * A suit in which at least this many hand cards are each below every unseen card of that suit
	 * is never passed.
	 */
	static final int COUNT_SAFE_SUIT_MIN_RANK = 4;
	static final int COUNT_SAFE_HIGH_RANK_REMAINING = 7;	// 底牌同花色張數需達此數目才視為安全大牌
	static final int COUNT_SAFE_HIGH_RANK_MIN_SUIT = 2;
	
	static final int COUNT_DANGEROUS_SPADE = 3;

	Main main;
	
	/**
	 * Seat index; it is compared with table-slot indexes, so seats and layout slots share one
	 * numbering.
	 */
	int direction;	//牌桌上位置
	/**
	 * Only memoryTrick and checkSuitFromRemaining set entries to false, and only init sets them
	 * back to true.
	 */
	boolean[][] checkSuit = new boolean[4][4];	//玩家花色模擬表: [玩家][花色 - 1] 是否可能持有
	/**
	 * Seen cards are set to null rather than removed, so every scan skips nulls and always walks
	 * all 52 slots.
	 */
	Card[] checkRemaining = new Card[52]; //尚未出現的牌
	
	/**
	 * Engine and settings are read through main on every call rather than cached.
	 */
	public BrainLv4(Main main) {
		this.main = main;
	}
	
	//初始狀態
	@Override
	public void init(int direction) {
		// Nothing else restores checkSuit or the unseen list, so without this call the marks from
		// the previous deal would carry over.
		this.direction = direction;
		//假設所有玩家都可能持有 4 種花色
		for(int i = 0;i < checkSuit.length;i++)
			for(int j = 0;j < checkSuit[i].length;j++)
				checkSuit[i][j] = true;
		initRemaining();
		
	}
	
	//換牌: 依比重由高到低取前三張
	@Override
	public int[] getExchange() {
		// Scores every hand card, sorts from high score to low, and returns the keys of the top
		// three; the hand must have at least three entries and none null, since each entry is
		// scored.
		int[] result = new int[3];
		
		Card[] hand = main.engine.getHandByPlayer(direction);
		Card[] cardList = new Card[hand.length];
		
		int[] rankList = new int[hand.length];
		for(int i = 0;i < hand.length;i++) {
			cardList[i] = hand[i];
			rankList[i] = getExchangeRank(hand, hand[i]);
		}
		// Insertion sort, descending; the strict > keeps equal scores in hand order, so scores
		// [2,5,2] become [5,2,2] with the earlier 2 still first.
		for(int i = 1;i < cardList.length;i++)
			for(int j = i;j > 0;j--) {
				if(rankList[j] > rankList[j - 1]) {
					int tempRank = rankList[j];
					rankList[j] = rankList[j - 1];
					rankList[j - 1] = tempRank;
					Card temp = cardList[j];
					cardList[j] = cardList[j - 1];
					cardList[j - 1] = temp;
				}
			}
		for(int i = 0;i < 3;i++) {
			result[i] = cardList[i].getKey();
		}
		return result;
	}

	//換牌比重, 數值越高越優先換出
	int getExchangeRank(Card[] hand, Card card) {
		// 同花色已有四張以上最小牌時不換
		if(getMinRankCount(hand, card.getSuit(), null) >= COUNT_SAFE_SUIT_MIN_RANK) {
			return 0;
		}
		// 黑桃12以上且低黑桃不足時優先換出
		if(card.getSuit() == Card.SUIT_SPADE &&
				main.engine.checkRank(card) >= 12 && getLowSpadeCount(hand) < COUNT_EXCHANGE_SPADE) {
			// Spade ranks 1, 13 and 12 score 100, 99 and 98, above any other score, whose top is
			// 13 (twelve lower unseen hearts plus one); other spades of engine rank 12 or more
			// fall through.
			switch (card.getRank()) {
				case 1: return 100;
				case 13: return 99;
				case 12: return 98;
			}
		}
		// With the omnibus setting on, the diamond 11 scores -1 and sorts below every other card,
		// and diamonds of engine rank 12 or more score 0.
		if(main.settings.getNetOmnibus() && card.getSuit() == Card.SUIT_DIAMOND) {
			if(card.getRank() == 11) {
				return -1;	// 保留 omnibus 牌
			} else if(main.engine.checkRank(card) >= 12) {
				return 0;
			}
		}
		// Spades that reach this point score 0. These are low spades, or high spades backed by
		// enough low ones.
		if(card.getSuit() == Card.SUIT_SPADE) {
			return 0;
		}
		// The score is the count of lower unseen cards in the suit, plus one for a heart with any
		// such cards; a heart with 6 lower unseen hearts scores 7 and sorts ahead of a club with
		// 6.
		int rank = getWinCount(hand, card);
		if(rank > 0 && card.getSuit() == Card.SUIT_HEART) {
			rank++;
		}
		return rank;
	}
	
	/**
	 * Strikes every card on the table from the unseen list. When the hand holds 13 cards it also
	 * strikes the own hand, so until that call the unseen list still holds this player's cards.
	 * Returns the key of the chosen card.
	 */
	@Override
	public int checkTrickCard() {
		discardCardListFromRemaining(main.engine.layout.getCard());
		Card[] hand = main.engine.getHandByPlayer(direction);
		if(main.engine.getCardCount(hand) == 13) {
			discardCardListFromRemaining(hand);
		}
		return getTrickCard().getKey();
	}
	
	/**
	 * With exactly one playable card, that card is returned and no rule runs. A lead player of -1
	 * means nothing is led yet, so this player leads. Rules run in a fixed order and the first
	 * non-null result wins, so reordering them changes priority.
	 */
	Card getTrickCard() {
		Card[] hand = main.engine.getHand();
		boolean[] enableCard = new boolean[hand.length];
		if(setEnableTrickCard(hand, enableCard) == 1) {
			return getMinCard(hand, enableCard);
		}
		if(main.engine.getLeadPlayer() == -1) {
			Card result;
			//領出
			result = checkLeadOmnibusWin(hand, enableCard);
			if(result != null)
				return result;
			result = checkLeadSafeCardMaxRank(hand, enableCard);
			if(result != null)
				return result;
			result = checkLeadLoseWithoutPenalty(hand, enableCard);
			if(null != result)
				return result;
			result = checkLeadLose(hand, enableCard);
			if(null != result)
				return result;

			// Reached only when every lead rule returns null; plays the lowest playable card by
			// engine rank.
			return getMinCard(hand, enableCard);
		} else {
			Card result;
			//跟牌
			result = checkFollowOmnibusWin(hand, enableCard);
			if(result != null)
				return result;
			result = checkFollowDangerousSpade(hand, enableCard);
			if(null != result)
				return result;
			result = checkFollowAllLose(hand, enableCard);
			if(null != result)
				return result;
			result = checkFollowPenaltyCard(hand, enableCard);
			if(null != result)
				return result;
			result = checkFollowDangerousCard(hand, enableCard);
			if(null != result)
				return result;
			result = checkFollowLose(hand, enableCard);
			if(null != result)
				return result;
			result = checkFollowWin(hand, enableCard);
			if(null != result)
				return result;
			// Reached only when every follow rule returns null.
			return getMaxCard(hand, enableCard);
		}
	}
	
	/**
	 * Leads the playable diamond 11 when no unseen diamond outranks it (or none remain) and the
	 * spade 12 is off the unseen list. In the other branch the diamond 11 is the only unseen
	 * diamond, and a held diamond of engine rank 12 or more is led, so the 11 is the only diamond
	 * that can follow.
	 */
	Card checkLeadOmnibusWin(Card[] hand, boolean[] enableCard) {
		if(!main.settings.getNetOmnibus())
			return null;
		//手上有 omnibus 牌
		if(existSuitAndRank(hand, Card.SUIT_DIAMOND, 11)) {
			//此牌為底牌中同花色最大, 或同花色底牌已出完, 且黑桃12已出
			if((checkMaxRankFromRemaining(getCardBySuitAndRank(hand, Card.SUIT_DIAMOND, 11)) || getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 0)
					&& !existCardInRemaining(Card.SUIT_SPADE, 12)) {
				// The test above used the held diamond 11 whether or not it is playable; this loop
				// returns it only if it is marked playable.
				for(int i = 0;i < hand.length;i++) {
					if(hand[i] != null && enableCard[i] && hand[i].getSuit() == Card.SUIT_DIAMOND
							&& main.engine.checkRank(hand[i]) == 11) {
						return hand[i];
					}
				}
			}
		}
		//omnibus 牌在底牌中
		else {
			if(existCardInRemaining(Card.SUIT_DIAMOND, 11)) {
				if(getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 1) {
					//同花色底牌只剩 omnibus 牌
					if(!existCardInRemaining(Card.SUIT_SPADE, 12)) {
						for(int i = 0;i < hand.length;i++) {
							if(hand[i] != null && enableCard[i] && hand[i].getSuit() == Card.SUIT_DIAMOND
									&& main.engine.checkRank(hand[i]) >= 12) {
								return hand[i];
							}
						}
					}

				}
			}
		}
		
		return null;
	}
	
	//領出安全的 A 或 K, 回傳底牌中比它小的張數最多者
	Card checkLeadSafeCardMaxRank(Card[] hand, boolean[] enableCard) {
		// Among playable cards of getRank 1 or 13 that pass checkSafeHighRankCard and are not held
		// back, keeps the one with most lower unseen cards; a count of 0 never qualifies and the
		// first card wins a tie.
		int maxCount = 0;
		Card result = null;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(hand, hand[i]))
					continue;
				if((hand[i].getRank() == 1 || hand[i].getRank() == 13)
						 && checkSafeHighRankCard(hand, hand[i])) {
					
					int winCount = getWinCount(hand, hand[i]);
					if(winCount > 0) {
						if(winCount > maxCount) {
							maxCount = winCount;
							result = hand[i];
						}
					}
				}
			}
		}
		return result;
	}
	
	
	//領出非失分牌, 底牌中比它大的張數需達 COUNT_LEAD_LOSE
	Card checkLeadLoseWithoutPenalty(Card[] hand, boolean[] enableCard) {
		// Skips penalty cards, spade-unsafe cards and suits with no unseen cards, then keeps the
		// card with most higher unseen cards, at least COUNT_LEAD_LOSE; a club 5 with 7 higher
		// unseen clubs beats a diamond 3 with 6.
		Card result = null;
		int loseCount = 0;
		for(int i = 0;i < hand.length;i++){
			if(hand[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(hand, hand[i]))
					continue;
				if(main.engine.checkPenaltyCard(hand[i])) {
					continue;
				}
				if(!checkSafeCardAgainstSpade(hand[i])) {
					continue;
				}
				if(getSuitCountFromRemaining(hand[i].getSuit()) == 0) {
					continue;
				}
				int cardLoseCount = getLoseCount(hand, hand[i]);
				if(cardLoseCount >= COUNT_LEAD_LOSE) {
					if(cardLoseCount > loseCount) {
						result = hand[i];
						loseCount = cardLoseCount;
					}
				}
			}
		}
		return result;
	}
	
	//領出底牌中比它大的張數最多的牌
	Card checkLeadLose(Card[] hand, boolean[] enableCard) {
		// Same as the rule above, but penalty cards are allowed and any count above 0 qualifies.
		Card result = null;
		int loseCount = 0;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(hand, hand[i]))
					continue;
				if(!checkSafeCardAgainstSpade(hand[i])) {
					continue;
				}
				if(getSuitCountFromRemaining(hand[i].getSuit()) == 0) {
					continue;
				}
				int cardLoseCount = getLoseCount(hand, hand[i]);
				if(cardLoseCount > 0) {
					if(cardLoseCount > loseCount) {
						result = hand[i];
						loseCount = cardLoseCount;
					}
				}
			}
		}
		if(result != null) {
			return result;
		}
		// 不排除 omnibus 牌再找一次
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(!checkSafeCardAgainstSpade(hand[i])) {
					continue;
				}
				if(getSuitCountFromRemaining(hand[i].getSuit()) == 0) { // 同花色底牌已出完
					continue;
				}
				// The second pass also admits held-back omnibus cards. It takes the first eligible
				// card even at a count of 0 and replaces it only on a strictly larger count.
				// loseCount is still 0 here because the first pass found nothing.
				int cardLoseCount = getLoseCountFromRemaining(hand[i]);
				if(result == null || cardLoseCount > loseCount) {
					result = hand[i];
					loseCount = cardLoseCount;
				}
			}
		}
		if(result != null) {
			return result;
		}
		// Returns null when every playable card is a spade 12 or held back; getTrickCard then
		// falls back to getMinCard.
		return getMinCardExceptSpade12(hand, enableCard);
	}
	
	//跟牌時設法收下 omnibus 牌
	Card checkFollowOmnibusWin(Card[] hand, boolean[] enableCard) {
		if(!main.settings.getNetOmnibus())
			return null;
		// Every branch below runs only while no spade 12 lies on the table.
		Card[] layout = main.engine.layout.getCard();
		// 桌上已有黑桃12時不處理
		if(existSuitAndRank(layout, Card.SUIT_SPADE, 12))
			return null;
		
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();
		if(existSuitAndRank(hand, Card.SUIT_DIAMOND, 11)) {
			Card cardDiamond11 = getCardBySuitAndRank(hand, Card.SUIT_DIAMOND, 11);
			// A positive checkTrickCard result means the first card beats the current winner.
			// cardDiamond11 is tested here even if it is not playable; the loop below adds that test.
			if(main.engine.checkTrickCard(cardDiamond11, winCard, leadCard) > 0) {
				// Plays the diamond 11 only if it beats the current winner and no unseen diamond
				// outranks it. Either the spade 12 must be off the unseen list or no seat still to
				// play may hold spades.
				if(checkMaxRankFromRemaining(cardDiamond11)) {
					//黑桃12已出, 或未出牌的對手不可能有黑桃
					if(!existCardInRemaining(Card.SUIT_SPADE, 12) || !checkOpponentHaveSuitForTrick(Card.SUIT_SPADE)) {
						for(int i = 0;i < hand.length;i++) {
							if(hand[i] != null && enableCard[i] && hand[i].getSuit() == Card.SUIT_DIAMOND
									&& main.engine.checkRank(hand[i]) == 11) {
								return hand[i];
							}
						}
					}
				}
			}
			// Otherwise, with the spade 12 off the unseen list and no unseen diamond above the 11,
			// plays the highest playable card (by engine compareRank) that beats the current
			// winner.
			if(!existCardInRemaining(Card.SUIT_SPADE, 12)) {
				if(checkMaxRankFromRemaining(cardDiamond11) || getSuitCountFromRemaining(Card.SUIT_DIAMOND) == 0) {
					// 出能贏的最大牌
					Card maxCard = null;
					for(int i = 0;i < hand.length;i++) {
						if(hand[i] != null && enableCard[i]) {
							
							if(main.engine.checkTrickCard(hand[i], winCard, leadCard) > 0) {
								if(maxCard == null || main.engine.compareRank(hand[i], maxCard) > 0) {
									maxCard = hand[i];
							
								}
							}
						}
					}
					if(maxCard !=null)
						return maxCard;
				}
			}
			
		} else {
			// omnibus 牌已在桌上
			Card layoutDiamond11 = getCardBySuitAndRank(layout, Card.SUIT_DIAMOND, 11);
			// The diamond 11 is already on the table, so this takes the trick with the highest
			// winning playable card.
			if(layoutDiamond11 != null) {
				// 出能贏的最大牌
				Card maxCard = null;
				for(int i = 0;i < hand.length;i++) {
					if(hand[i] != null && enableCard[i]) {
						if(main.engine.checkTrickCard(hand[i], winCard, leadCard) > 0) {
							if(maxCard == null || main.engine.compareRank(hand[i], maxCard) > 0) {
								maxCard = hand[i];
							}
						}
					}
				}
				if(maxCard !=null)
					return maxCard;
			}
		}
		return null;
	}
	
	//有跟花色時, 出不會贏的黑桃12
	Card checkFollowDangerousSpade(Card[] hand, boolean[] enableCard) {
		// Only while holding the led suit: plays a playable, non-held spade 12 whose
		// checkTrickCard result against the current winner is 0 or less.
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(hand, leadCard.getSuit()) != 0) {
			Card winCard = getTrickWinCard();
			for(int i = 0;i < hand.length;i++) {
				if(hand[i] != null && enableCard[i]) {
					if(checkOmnibusImportantCard(hand, hand[i]))
						continue;
					if(hand[i].getSuit() == Card.SUIT_SPADE && hand[i].getRank() == 12) {
						if(main.engine.checkTrickCard(hand[i], winCard, leadCard) <= 0) {
							return hand[i];
						}
					}
				}
			}
		}
		return null;
	}
	
	//可出的牌全部會輸時, 出最大
	Card checkFollowAllLose(Card[] hand, boolean[] enableCard) {
		// Returns null at once if any playable, non-held card is off the winning card's suit or
		// beats it. Only when all such cards lose in that suit is the highest played; winner heart
		// 10 with hearts 4 and 9 in hand plays heart 9.
		boolean[] loseCard = new boolean[enableCard.length];
		Card leadCard = main.engine.getLeadCard();
		Card winCard = getTrickWinCard();
		int loseCardCount = 0;
		for(int i = 0;i < hand.length;i++) {
			// Held-back cards stay false here, so getMaxCard below can never choose them.
			loseCard[i] = false;
			if(hand[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(hand, hand[i]))
					continue;
				if(hand[i].getSuit() != winCard.getSuit())
					return null;
				if(main.engine.checkTrickCard(hand[i], winCard, leadCard) > 0)
					return null;
				loseCard[i] = true;
				loseCardCount++;
			}
		}
		if(loseCardCount > 0)
			return getMaxCard(hand, loseCard);
		return null;
	}
	
	//無跟花色時丟黑桃12
	Card checkFollowPenaltyCard(Card[] hand, boolean[] enableCard) {
		// Applies only when void in the led suit; sheds a playable spade 12 if at least one lower
		// unseen spade exists.
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(hand, leadCard.getSuit()) > 0) {
			return null;
		}
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(hand, hand[i]))
					continue;
				if(hand[i].getSuit() == Card.SUIT_SPADE && hand[i].getRank() == 12) {
					if(getWinCount(hand, hand[i]) > 0) {
						return hand[i];
					}
				}
			}
		}
		return null;
	}
	
	//無跟花色時丟底牌中比它小的張數最多的牌
	Card checkFollowDangerousCard(Card[] hand, boolean[] enableCard) {
		// With no led-suit card, sheds the card with most lower unseen cards in its suit; a count
		// of 0 never qualifies, and at equal counts a later heart replaces the current pick.
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(hand, leadCard.getSuit()) > 0) {
			return null;
		}
		Card result = null;
		int winCount = 0;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(hand, hand[i]))
					continue;
				// cardWinCount holds the count of lower unseen cards. The inner if is the only body
				// of this test, so cards with a count of 0 are never chosen.
				int cardWinCount = getWinCountFromRemaining(hand[i]);
				if(cardWinCount != 0)
				if(cardWinCount > winCount
					|| (cardWinCount == winCount && hand[i].getSuit() == Card.SUIT_HEART //同數時優先丟紅心
					)) {
					result = hand[i];
					winCount = cardWinCount;
				}
			}
		}
		return result;
	}
	
	//跟牌時出會輸的最大牌
	Card checkFollowLose(Card[] hand, boolean[] enableCard) {
		// Holding the led suit, plays the highest playable, non-held card whose checkTrickCard
		// result is negative.
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(hand, leadCard.getSuit()) == 0) {
			return null;
		}
		Card maxCard = null;
		Card winCard = getTrickWinCard();
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(hand, hand[i]))
					continue;
				if(main.engine.checkTrickCard(hand[i], winCard, leadCard) < 0) {
					if(maxCard == null || main.engine.compareRank(maxCard, hand[i]) < 0) {
						maxCard = hand[i];
					}
				}
			}
		}
		return maxCard;
	}
	
	//有跟花色時, 出會贏的最小牌
	//最後出牌時改出最大牌
	Card checkFollowWin(Card[] hand, boolean[] enableCard) {
		// maxCard collects the lowest playable card that beats the current winner. The first pass
		// skips spade-unsafe cards. The second pass runs only if the first found none and drops
		// that filter. Either result goes through checkLastPlayerCard.
		Card leadCard = main.engine.getLeadCard();
		if(getSuitCount(hand, leadCard.getSuit()) == 0) {
			return null;
		}
		Card winCard = getTrickWinCard();
		Card maxCard = null;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(!checkSafeCardAgainstSpade(hand[i])) {
					continue;
				}
				if(main.engine.checkTrickCard(hand[i], winCard, leadCard) > 0) {
					if(maxCard == null || main.engine.compareRank(maxCard, hand[i]) > 0) {
						maxCard = hand[i];

					}
				}
			}
		}
		if(maxCard != null) {
			return checkLastPlayerCard(hand, enableCard, maxCard, winCard, leadCard);
		}
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && enableCard[i]) {
				if(main.engine.checkTrickCard(hand[i], winCard, leadCard) > 0) {
					if(maxCard == null || main.engine.compareRank(maxCard, hand[i]) > 0) {
						maxCard = hand[i];
					}
				}
			}
		}
		return checkLastPlayerCard(hand, enableCard, maxCard, winCard, leadCard);
	}
	
	Card checkLastPlayerCard(Card[] hand, boolean[] enableCard, Card card, Card winCard, Card leadCard) {
		// Returns card unchanged unless this player acts last and card's result is not negative.
		// In that case it swaps in the highest playable card other than a spade 12 or a held-back
		// card, keeping card if none exists.
		if(card == null) {
			return null;
		}
		//最後出牌且此牌不會輸時, 改出黑桃12以外的最大牌
		if(!checkLastPlayer() || main.engine.checkTrickCard(card, winCard, leadCard) < 0) {
			return card;
		}
		Card result = getMaxCardExceptSpade12(hand, enableCard);
		if(result != null) {
			return result;
		}
		return card;
	}

	
	//返回手牌中小於12的黑桃數量
	int getLowSpadeCount(Card[] hand) {
		// Counts spades of engine rank below 12; null slots are skipped.
		int lowSpadeCount = 0;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && hand[i].getSuit() == Card.SUIT_SPADE) {
				if(main.engine.checkRank(hand[i]) < 12) {
					lowSpadeCount++;
				}
			}
		}
		return lowSpadeCount;
	}
	
	//判斷大牌領出是否安全
	boolean checkSafeHighRankCard(Card[] hand, Card card) {
		// A club K with 8 unseen clubs, passing the spade test, when every seat still to play may
		// hold clubs, gives true; with 6 unseen clubs it gives false. Hearts always give false.
		int suit = card.getSuit();
		if(suit == Card.SUIT_HEART) {
			return false;
		}
		if(!checkSafeCardAgainstSpade(card))
			return false;

		// 同花色底牌少
		if(getSuitCountFromRemaining(suit) < COUNT_SAFE_HIGH_RANK_REMAINING) {
			return false;
		}
		// 未出牌的對手皆可能持有此花色
		if(!checkAllOpponentHaveSuitForTrick(suit)) {
			return false;
		}
		return true;
	}
	
	
	// 判斷此牌是否不會因黑桃12而失分
	boolean checkSafeCardAgainstSpade(Card card) {
		//黑桃12尚未出現
		if(existCardInRemaining(Card.SUIT_SPADE, 12)){
			//對手可能有黑桃時, 不出13以上的黑桃
			if(checkOpponentHaveSuitForTrick(Card.SUIT_SPADE)) {
				// While the spade 12 is unseen and some seat still to play may hold spades, any
				// spade of engine rank 13 or more is unsafe.
				if(card.getSuit() == Card.SUIT_SPADE) {
					if(main.engine.checkRank(card) >= 13) {
						return false;
					}
				}
			}
		} else { // 黑桃12不在底牌
			// Once the spade 12 is off the unseen list it is unsafe to play. After the first trick
			// the own hand counts as seen, so a spade 12 held here is rejected too.
			if(card.getSuit() == Card.SUIT_SPADE && card.getRank() == 12)
				return false;
		}
		return true;
	}
	
	//未出牌的對手皆可能持有此花色
	boolean checkAllOpponentHaveSuitForTrick(int suit) {
		// Checks only seats whose table slot is still empty; if no such seat remains, the result
		// is true.
		Card[] layout = main.engine.layout.getCard();
		for(int i = 0;i < layout.length;i++) {
			if(i != direction && layout[i] == null) {
				if(!checkSuit[i][suit - 1]) {
					return false;
				}
			}
		}
		return true;
	}
	
	//未出牌的對手中至少一人可能持有此花色
	boolean checkOpponentHaveSuitForTrick(int suit) {
		// Returns false when no other seat is still to play.
		Card[] layout = main.engine.layout.getCard();
		for(int i = 0;i < layout.length;i++) {
			if(i != direction && layout[i] == null) {
				if(checkSuit[i][suit - 1]) {
					return true;
				}
			}
		}
		return false;
	}
	
	//是否為本輪最後出牌
	boolean checkLastPlayer() {
		// True once every other seat's slot is filled; the own slot is ignored.
		Card[] layout = main.engine.layout.getCard();
		for(int i = 0;i < layout.length;i++) {
			if(i != direction && layout[i] == null) {
				return false;
			}
		}
		return true;
	}
	
	boolean checkSafePlayer() {
		// False if any seat still to play may hold suit index 1, or may hold suit index 0 while
		// the spade 12 is unseen; true otherwise, including when no other seat is left.
		Card[] layout = main.engine.layout.getCard();
		for(int i = 0;i < layout.length;i++) {
			if(i != direction && layout[i] == null) {
				if(checkSuit[i][1]) {	//可能有紅心
					return false;
				}
				if(existCardInRemaining(Card.SUIT_SPADE, 12)) {	//黑桃12尚未出現
					if(checkSuit[i][0]) {	//可能有黑桃
						return false;
					}
				}
			}
		}
		return true;
	}
	
	boolean checkMinRank(Card card) {
		// False for a suit with no unseen cards, so a played-out suit never adds to
		// getMinRankCount.
		if(getSuitCountFromRemaining(card.getSuit()) == 0) {
			return false;
		}
		return checkMinRankFromRemaining(card);
	}
	
	int getWinCount(Card[] hand, Card card) {
		// The hand argument is ignored; only the unseen list counts.
		return getWinCountFromRemaining(card);
	}
	
	int getLoseCount(Card[] hand, Card card) {
		// The hand argument is ignored; only the unseen list counts.
		return getLoseCountFromRemaining(card);
	}
	
	//指定花色中為底牌最小的手牌數目, 可排除一張
	int getMinRankCount(Card[] hand, int suit, Card exclude) {
		// A card counts if no unseen card of its suit has lower engine rank; exclude is matched by
		// key. With spades 2 and 3 held and only higher spades unseen, the count is 2.
		int result = 0;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && (exclude == null || hand[i].getKey() != exclude.getKey())) {
				if(hand[i].getSuit() == suit && checkMinRank(hand[i])) {
					result++;
				}
			}
		}
		return result;
	}
	
	//指定花色中為底牌最大的手牌數目
	int getMaxRankCount(Card[] hand, int suit) {
		// Counts suit cards that no unseen card of the suit outranks; 0 when the suit has no
		// unseen cards.
		int result = 0;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && hand[i].getSuit() == suit) {
				if(checkMaxRankFromRemaining(hand[i])) {
					result++;
				}
			}
		}
		return result;
	}
	
	//指定花色牌数目
	int getSuitCount(Card[] hand, int suit) {
		int result = 0;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && hand[i].getSuit() == suit) {
				result++;
			}
		}
		return result;
	}
	
	//指定花色與牌值的牌
	Card getCardBySuitAndRank(Card[] hand, int suit, int rank) {
		// Matches on getRank, not engine rank; returns the first match, or null.
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && hand[i].getSuit() == suit && hand[i].getRank() == rank) {
				return hand[i];
			}
		}
		return null;
	}
	
	boolean existSuitAndRank(Card[] hand, int suit, int rank) {
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null && hand[i].getSuit() == suit && hand[i].getRank() == rank) {
				return true;
			}
		}
		return false;
	}
	
	boolean existPenaltyCard(Card[] hand) {
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null) {
				if(main.engine.checkPenaltyCard(hand[i])) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Starts from the lead card and walks the slots in order, replacing the current best only with
	 * a same-suit card that beats it, so off-suit cards never win; a lead card must exist.
	 */
	Card getTrickWinCard() {
		CardLayout layout = main.engine.layout;
		Card leadCard = main.engine.getLeadCard();
		Card[] layoutCard = layout.getCard();
		Card trickCard = leadCard;
		for(int i = 0;i < layoutCard.length;i++) {
			if(layoutCard[i] != null) {
				if(trickCard.getSuit() == layoutCard[i].getSuit()) {
					if(main.engine.checkTrickCard(trickCard, layoutCard[i], leadCard) < 0) {
						trickCard = layoutCard[i];
					}
				}
			}
		}
		return trickCard;
	}
	
	//填上可出手牌標記
	int setEnableTrickCard(Card[] hand, boolean[] enableCard) {
		// Marks a non-null slot playable when enableCardTrick returns 1, and counts it; null slots
		// are untouched and stay false in the fresh array getTrickCard passes.
		int result = 0;
		for(int i = 0;i < hand.length;i++) {
			if(hand[i] != null) {
				if(main.engine.enableCardTrick(i) == 1) {
					enableCard[i] = true;
					result++;
				} else {
					enableCard[i] = false;
				}
			}
		}
		return result;
	}

	/**
	 * Highest playable card by engine rank, skipping the spade 12 and held-back cards; ties keep
	 * the earlier card, and the result is null if nothing qualifies.
	 */
	Card getMaxCardExceptSpade12(Card[] cardList, boolean[] enableCard) {
		Card result = null;
		for(int i = 0;i < cardList.length;i++) {
			if(cardList[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(cardList, cardList[i]))
					continue;
				//排除黑桃12
				if(cardList[i].getSuit() == Card.SUIT_SPADE && cardList[i].getRank() == 12) {
					continue;
				}
				if(result == null || compareCardRank(result, cardList[i]) < 0) {
					result = cardList[i];
				}
			}
		}
		return result;
	}

	/**
	 * Lowest playable card by engine rank, with the same exclusions and tie rule as the method
	 * above.
	 */
	Card getMinCardExceptSpade12(Card[] cardList, boolean[] enableCard) {
		Card result = null;
		for(int i = 0;i < cardList.length;i++) {
			if(cardList[i] != null && enableCard[i]) {
				if(checkOmnibusImportantCard(cardList, cardList[i]))
					continue;
				//排除黑桃12
				if(cardList[i].getSuit() == Card.SUIT_SPADE && cardList[i].getRank() == 12) {
					continue;
				}
				if(result == null || compareCardRank(result, cardList[i]) > 0) {
					result = cardList[i];
				}
			}
		}
		return result;
	}

	/**
	 * No exclusions; the strict comparison keeps the first of equal ranks.
	 */
	Card getMaxCard(Card[] cardList, boolean[] enableCard) {
		Card result = null;
		for(int i = 0;i < cardList.length;i++) {
			if(cardList[i] != null && enableCard[i]) {
				if(result == null || compareCardRank(result, cardList[i]) < 0) {
					result = cardList[i];
				}
			}
		}
		return result;
	}
	
	Card getMinCard(Card[] cardList, boolean[] enableCard) {
		Card result = null;
		for(int i = 0;i < cardList.length;i++) {
			if(cardList[i] != null && enableCard[i]) {
				if(result == null || compareCardRank(result, cardList[i]) > 0) {
					result = cardList[i];
				}
			}
		}
		return result;
	}
	
	//依牌值比較兩張牌
	int compareCardRank(Card card1, Card card2) {
		// Compares engine checkRank only and ignores suit, so cards of different suits with equal
		// engine rank compare equal.
		int card1Rank = main.engine.checkRank(card1);
		int card2Rank = main.engine.checkRank(card2);
		if(card1Rank > card2Rank)
			return 1;
		else if(card1Rank < card2Rank)
			return -1;
		return 0;
	}
	
	@Override
	public void memoryTrick() {
		// Strikes the table cards from the unseen list. Each seat other than the leader that
		// played off the led suit is marked void in that suit. layout, checkSuit and allPlayerList
		// share index i, and each non-lead slot must hold a card, since its suit is read.
		Card[] layout = main.engine.layout.getCard();
		discardCardListFromRemaining(layout);
		int leadPlayer = main.engine.getLeadPlayer();
		Card leadCard = main.engine.getLeadCard();
		int[] allPlayerList = main.engine.getAllPlayerList();
		for(int i = 0;i < allPlayerList.length;i++) {
			if(leadPlayer != allPlayerList[i]) {
				//未跟花色者視為已無此花色
				if(leadCard.getSuit() != layout[i].getSuit()) {
					checkSuit[i][leadCard.getSuit() - 1] = false;
				}
			}
		}
	}



	void initRemaining() {
		// Fills the fixed 52-slot array through the engine; the own hand stays in it until
		// checkTrickCard strikes it.
		main.engine.initCardList(checkRemaining);
	}

	void discardCardListFromRemaining(Card[] cardList) {
		for(int i = 0;i < cardList.length;i++) {
			if(cardList[i] != null) {
				discardCardFromRemaining(cardList[i]);
			}
		}
	}

	/**
	 * Nulls the first slot matching key, suit and rank, then stops, so striking a card twice does
	 * nothing the second time.
	 */
	void discardCardFromRemaining(Card card) {
		if(card == null) {
			return;
		}
		for(int i = 0;i < checkRemaining.length;i++) {
			if(checkRemaining[i] != null &&
					card.getKey() == checkRemaining[i].getKey() && card.getSuit() == checkRemaining[i].getSuit() &&
					card.getRank() == checkRemaining[i].getRank()) {
				checkRemaining[i] = null;
				break;
			}
		}
	}
	
	/**
	 * For each suit 1 to 4 with no unseen card left, marks every seat, own included, as not
	 * holding it.
	 */
	void checkSuitFromRemaining() {
		for(int i = 1;i <= 4;i++) {
			if(getSuitCountFromRemaining(i) == 0) {
				for(int j = 0;j < checkSuit.length;j++) {
					checkSuit[j][i - 1] = false;
				}
			}
		}
	}
	
	/**
	 * Searches by getRank, so (SUIT_SPADE, 12) finds the spade 12 only while it is unseen.
	 */
	boolean existCardInRemaining(int suit, int rank) {
		for(int i = 0;i < checkRemaining.length;i++) {
			if(checkRemaining[i] != null && checkRemaining[i].getSuit() == suit && checkRemaining[i].getRank() == rank) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 0 means the suit has no unseen card, counting the own hand as seen after the first trick.
	 */
	int getSuitCountFromRemaining(int suit) {
		int result = 0;
		for(int i = 0;i < checkRemaining.length;i++) {
			if(checkRemaining[i] != null && checkRemaining[i].getSuit() == suit) {
				result++;
			}
		}
		return result;
	}
	
	//此牌是否小於底牌中所有同花色牌
	boolean checkMinRankFromRemaining(Card card) {
		// False, not true, for a suit with no unseen cards; an unseen card of equal engine rank
		// does not disqualify.
		if(getSuitCountFromRemaining(card.getSuit()) == 0) {
			return false;
		}
		for(int i = 0;i < checkRemaining.length;i++) {
			if(checkRemaining[i] != null && checkRemaining[i].getSuit() == card.getSuit()) {
				if(compareCardRank(checkRemaining[i], card) < 0) {
					return false;
				}
			}
		}
		return true;
	}
	//此牌是否大於底牌中所有同花色牌
	boolean checkMaxRankFromRemaining(Card card) {
		// False for a suit with no unseen cards; only a strictly higher unseen card disqualifies.
		if(getSuitCountFromRemaining(card.getSuit()) == 0) {
			return false;
		}
		for(int i = 0;i < checkRemaining.length;i++) {
			if(checkRemaining[i] != null && checkRemaining[i].getSuit() == card.getSuit()) {
				if(compareCardRank(checkRemaining[i], card) > 0) {
					return false;
				}
			}
		}
		return true;
	}

	int getWinCountFromRemaining(Card card) {
		// Counts unseen same-suit cards of lower engine rank; a club of rank 10 with unseen clubs
		// of ranks 2, 7 and 13 gives 2.
		int result = 0;
		for(int i = 0;i < checkRemaining.length;i++) {
			if(checkRemaining[i] != null && checkRemaining[i].getSuit() == card.getSuit()) {
				if(compareCardRank(checkRemaining[i], card) < 0) {
					result++;
				}
			}
		}
		return result;
	}
	
	int getLoseCountFromRemaining(Card card) {
		// For that same club 10 and unseen clubs 2, 7 and 13, this gives 1.
		int result = 0;
		for(int i = 0;i < checkRemaining.length;i++) {
			if(checkRemaining[i] != null && checkRemaining[i].getSuit() == card.getSuit()) {
				if(compareCardRank(checkRemaining[i], card) > 0) {
					result++;
				}
			}
		}
		return result;
	}
	
	boolean checkOmnibusImportantCard(Card[] hand, Card card) {
		// False whenever the omnibus setting is off. While the diamond 11 is unseen, diamonds of
		// engine rank 12 or more are held back; afterwards only the diamond 11 is.
		if(!main.settings.getNetOmnibus()) {
			return false;
		}
		//omnibus 牌尚未出現時, 保留同花色12以上的牌
		if(existCardInRemaining(Card.SUIT_DIAMOND, 11)) {
			if(card.getSuit() == Card.SUIT_DIAMOND && main.engine.checkRank(card) >= 12) {
				return true;
			}
		} else { //否則保留 omnibus 牌本身
			if(card.getSuit() == Card.SUIT_DIAMOND && card.getRank() == 11) {
				return true;
			}
		}
		
		return false;
	}
	

	
	boolean checkPlayerShootingMoonDeduct() {
		// True when the own total is nonzero and exceeds, for some other seat, that seat's total
		// plus its trick score from waste plus the shooting-moon score. Own 60 against 20 + 10 +
		// 26 = 56 gives true; own 50 does not.
		int totalScore = main.engine.getTotalScore(direction);
		if(totalScore == 0) {
			return false;
		}
		int scoreValue = main.engine.getShootingMoonScore();
		int[] allPlayerList = main.engine.getAllPlayerList();
		for(int i = 0;i < allPlayerList.length;i++) {
			int otherPlayer = allPlayerList[i];
			if(direction != otherPlayer) {
				if(totalScore > main.engine.getTotalScore(otherPlayer) +
						main.engine.getTrickScoreFromWaste(otherPlayer) + scoreValue) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public int checkShootingMoon() {
		// Setting 1 gives 2 when the deduct check holds and 1 otherwise; setting 2 gives 1; any
		// other setting gives 2.
		if(main.settings.getNetShootingMoon() == 1) {
			if(checkPlayerShootingMoonDeduct()) {
				return 2;
			}
			return 1;
		} else if(main.settings.getNetShootingMoon() == 2) {
			return 1;
		}
		return 2;
	}

}
