/*
 * Chooses a computer player's three passing cards and its card for each trick in a Hearts-style
 * game, reading hands, the table layout and the lead card through main.engine and rule options
 * through main.settings. init must run first: it marks every suit as held by every player and
 * refills checkRemaining, the list of unseen cards. checkTrickCard and memoryTrick then thin that
 * list by removing table cards, and on the first trick the own hand too. getTrickCard walks a
 * fixed chain of rules, each returning a card or null to pass control to the next, and most rules
 * first call checkMiss so that a random share of the time the AI skips its better play.
 * checkShootingMoon answers the shooting-the-moon choice from the settings and the total scores.
 */
package com.game.good.hearts;

import java.util.Random;

/**
 * コンピュータAI
 */
public class BrainLv1 implements Brain {
    
    /**
     * Shared game object; every decision reads the engine and settings through it, so the brain
     * holds no copy of the hands.
     */
    Main main;
    //自分のプレイヤー番号
    int direction;
    
    //他プレイヤーの手札から推理した状態
    //checkSuit[player][suit - 1] = false でそのスートを持っていないと推測
    boolean[][] checkSuit = new boolean[4][4];
    
    //まだ出ていない・見ていないカード
    Card[] checkRemaining = new Card[52];

    /**
     * Each rate is a percentage passed to checkMiss, so 60 means about 60 hits in 100 calls. For
     * most rules a hit skips that rule. A hit under MISS_RATE_AGAINST_SPADE lets a flagged spade
     * pass, a hit under MISS_RATE_DANGEROUS plays a random card, and a hit under
     * MISS_RATE_LAST_PLAYER makes checkFollowWin give up.
     */
    static final int MISS_RATE_AGAINST_SPADE = 10;
    static final int MISS_RATE_ALL_LOSE = 60;
    static final int MISS_RATE_DANGEROUS = 45;
    static final int MISS_RATE_FOLLOW_LOSE = 30;
    static final int MISS_RATE_LEAD_LOSE = 30;
    static final int MISS_RATE_LAST_PLAYER = 60;

    /**
     * Stores main only; init(direction) must still run before any other call, since direction,
     * checkSuit and checkRemaining are set there.
     */
    public BrainLv1(Main main) {
        this.main = main;
    }

    @Override
    public void init(int direction){
        // direction is both the player number passed to getHandByPlayer and the index of this
        // player's slot in the table layout.
        this.direction = direction;

        //すべてのプレイヤーがすべてのスートのカードを所持している
        for (int i = 0; i < checkSuit.length; i++) {
            for (int j = 0; j < checkSuit[i].length; j++) {
                // memoryTrick later clears an entry when that player plays off the lead suit.
                checkSuit[i][j] = true;
            }
        }

        //すべてのカードが存在する
        initRemaining();
    }

    @Override
    public int[] getExchange(){
        // Scores every card with getExchangeRank, sorts copies of the hand by that score, highest
        // first, and returns the keys of the top three.
        int[] exchange = new int[3];
        Card hand[] = main.engine.getHandByPlayer(direction);
        Card[] checkTemp = new Card[hand.length];
        int[] rankTemp = new int[hand.length];

        for (int i = 0; i < hand.length; i++) {
            checkTemp[i] = hand[i];
            // rankTemp[i] stays paired with checkTemp[i]; the sort swaps both arrays together so a
            // score never drifts to another card.
            rankTemp[i] = getExchangeRank(hand, hand[i]);
        }

        //パス交換する3つのカードを決定する simple sort
        // Sorts the copies by exchange rank, highest first. Cards swap only when one is strictly
        // greater, so equal ranks keep their hand order.
        for (int i = 1; i < checkTemp.length; i++) {
            for (int j = i; j > 0; j--) {
                if (rankTemp[j] > rankTemp[j - 1]) {
                    int rankBuffer = rankTemp[j];
                    rankTemp[j] = rankTemp[j - 1];
                    rankTemp[j - 1] = rankBuffer;
                    Card checkBuffer = checkTemp[j];
                    checkTemp[j] = checkTemp[j - 1];
                    checkTemp[j - 1] = checkBuffer;
                }
            }
        }
        
        //パス交換する3つのカードを作成する
        for (int i = 0; i < 3; i++) {
            // After the sort the three highest scores sit at indexes 0 to 2; a hand holding the
            // rank 1 spade (100) and the rank 13 spade (99) passes both of them.
            exchange[i] = checkTemp[i].getKey();
        }
        
        return exchange;
    }
    
    //パス交換順位を求めるメソッド simpleAI
    int getExchangeRank(Card[] hand, Card card) {
        // High spades get the fixed scores 100, 99 and 98 for face ranks 1, 13 and 12, so among
        // them the rank 1 spade sorts first; a spade with checkRank 12 or more but another face
        // rank falls through to the plain checkRank score.
        if (card.getSuit() == Card.SUIT_SPADE && main.engine.checkRank(card) >= 12) {
            if (card.getRank() == 1) {
                return 100;
            } else if (card.getRank() == 13) {
                return 99;
            } else if (card.getRank() == 12) {
                return 98;
            }
        }
        // With the omnibus option on, the rank 11 diamond scores -1 and diamonds with checkRank 12
        // or more score 0, which moves them toward the end of the descending sort so they tend to
        // be kept rather than passed.
        if (main.settings.getNetOmnibus() && card.getSuit() == Card.SUIT_DIAMOND) {
            if (card.getRank() == 11) {
                return -1;
            } else if (main.engine.checkRank(card) >= 12) {
                return 0;
            }
        }
        return main.engine.checkRank(card);
    }

    @Override    
    public int checkTrickCard(){
        // Cards already on the table are struck from checkRemaining before choosing, so
        // existCardInRemaining no longer reports them as unseen.
        Card[] layout = main.engine.layout.getCard();
        discardCardListFromRemaining(layout);
        
        Card[] hand = main.engine.getHandByPlayer(direction);
        int handCount = main.engine.getCardCount(hand);
        // A full 13-card hand marks the first trick; the own hand is removed from the unseen list
        // once here, and later tricks skip it because the count has dropped.
        if (handCount == 13) {
            //一巡目
            discardCardListFromRemaining(hand);
        }

        Card trickCard = getTrickCard();
        return trickCard.getKey();
    }
    
    //トリックカードを選択する
    Card getTrickCard() {
        // The hand comes from getHand(), and its indexes must match the ones
        // engine.enableCardTrick checks inside setEnableTrickCard.
        Card[] hand = main.engine.getHand();
        boolean[] isEnableTrickCard = new boolean[hand.length];
        // With exactly one playable card that card is returned at once, bypassing every rule and
        // every random miss.
        if (setEnableTrickCard(hand, isEnableTrickCard) == 1) {
            //トリックできるカードが1枚の場合
            return getMinCard(hand, isEnableTrickCard);
        } else if (main.engine.getLeadPlayer() == -1) {
            //先行
            //ペナルティ以外
            Card checkCard = checkLeadLoseWithoutPenalty(hand, isEnableTrickCard);
            // Lead chain: lowest non-penalty card, then a random card passing
            // checkSafeCardAgainstSpade, then any playable card; a null result from a rule means
            // it was skipped by checkMiss or found no candidate.
            if (checkCard != null) {
                return checkCard;
            }

            //スペード姫に対して安全なカードからランダム選択
            checkCard = checkLeadLose(hand, isEnableTrickCard);
            if (checkCard != null) {
                return checkCard;
            }

            //ランダム
            return getRandomCard(hand, isEnableTrickCard);
        } else {
            //フォロー

            //すべてのカードが負け
            Card checkCard = checkFollowAllLose(hand, isEnableTrickCard);
            // Follow chain, in order: discard the highest card when every card loses, dump the
            // highest card when void in the lead suit, play the highest losing card, then play a
            // winning card, and finally a random playable card.
            if (checkCard != null) {
                return checkCard;
            }

            //リードスートがないとき危険なカードを捨てる
            checkCard = checkFollowDangerousCard(hand, isEnableTrickCard);
            if (checkCard != null) {
                return checkCard;
            }

            //負けるカードでの最大値
            checkCard = checkFollowLose(hand, isEnableTrickCard);
            if (checkCard != null) {
                return checkCard;
            }

            //勝てるカード
            checkCard = checkFollowWin(hand, isEnableTrickCard);
            if (checkCard != null) {
                return checkCard;
            }

            //ランダムでカード選択
            return getRandomCard(hand, isEnableTrickCard);
        }
    }
    
    //ペナルティカード以外で最小値
    Card checkLeadLoseWithoutPenalty(Card[] hand, boolean[] isEnableTrickCard) {
        //ミス
        if (checkMiss(MISS_RATE_LEAD_LOSE)) {
            // Skipped in about 30 of 100 calls. The loop keeps the lowest checkRank among playable
            // cards that are neither omnibus-held nor penalty cards, with ties keeping the earlier
            // index, and returns null when none qualify.
            return null;
        }
        int miniRank = 0;
        Card trickCard = null;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else if (main.engine.checkPenaltyCard(hand[i])) {
                continue;
            } else {
                int rank = main.engine.checkRank(hand[i]);
                // The null test takes the first candidate; miniRank starts at 0 and alone would
                // let no card through.
                if (trickCard == null || rank < miniRank) {
                    //一番小さい値のカード
                    trickCard = hand[i];
                    miniRank = rank;
                }
            }
        }
        return trickCard;
    }
    
    //スペード姫に対して安全なカードをランダムで選択
    Card checkLeadLose(Card[] hand, boolean[] isEnableTrickCard) {
        // checkSafeCardAgainstSpade itself calls checkMiss for each flagged spade, so which cards
        // get marked can differ between calls.
        boolean[] checkLead = new boolean[hand.length];
        int safeCount = 0;
        for (int i = 0; i < hand.length; i++) {
            //オムニバス以外で
            //スペード姫に対して安全なカード
            checkLead[i] = false;
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else if (checkSafeCardAgainstSpade(hand[i])) {
            } else {
                continue;
            }

            // Reached only through the empty branch above, when checkSafeCardAgainstSpade returned
            // true.
            checkLead[i] = true;
            safeCount++;
        }
        //ランダムでカードを選択する
        if (safeCount > 0) {
            // When nothing is marked, the fallback may also return null if the only playable cards
            // are omnibus-held or the rank 12 spade; getTrickCard then picks a random playable
            // card.
            return getRandomCard(hand, checkLead);
        } else {
            //スペード姫以外からランダム選択
            return getCardExceptSpade12(hand, isEnableTrickCard);
        }
    }
    
    //出せるカードがすべて負け
    Card checkFollowAllLose(Card[] hand, boolean[] isEnableTrickCard) {
        //ミス
        if (checkMiss(MISS_RATE_ALL_LOSE)) {
            // Skipped in about 60 of 100 calls. The rule holds only if every playable non-omnibus
            // card shares the current winner's suit and does not beat it; one off-suit card or one
            // winner returns null. Example: winner at checkRank 10 and playable ranks 3 and 7 of
            // that suit return the 7.
            return null;
        }
        boolean[] checkTrick = new boolean[isEnableTrickCard.length];
        Card leadCard = main.engine.getLeadCard();
        // The current winner is the highest lead-suit card on the table, from getTrickWinCard.
        Card winCard = getTrickWinCard();
        int loseCount = 0;
        for (int i = 0; i < hand.length; i++) {
            checkTrick[i] = false;
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else if (hand[i].getSuit() != winCard.getSuit()) {
                //リードカードと異なるスート
                //別スートを排除
                return null;
            } else if (main.engine.checkTrickCard(hand[i], winCard, leadCard) > 0) {
                //カード値が大きい
                return null;
            } else {
                // A checkTrickCard result of 0 counts as losing here, since only a positive result
                // aborts the rule.
                checkTrick[i] = true;
                loseCount++;
            }
        }
        // loseCount stays 0 when every playable card is omnibus-held, and the chain moves on.
        if (loseCount > 0) {
            //値の高いカード選択
            return getMaxCard(hand, checkTrick);
        }
        return null;
    }
    
    //リードスートがないとき一番大きいカードを捨てる
    Card checkFollowDangerousCard(Card[] hand, boolean[] isEnableTrickCard) {
        //リードスートあるか確認
        int leadSuitNumber = getSuitCount(hand, main.engine.getLeadCard().getSuit());
        // Applies only when void in the lead suit. A miss (about 45 in 100) does not pass to the
        // next rule but returns a random playable card, which may be an omnibus-held one.
        if (leadSuitNumber > 0) {
            return null;
        }
        //ミス
        if (checkMiss(MISS_RATE_DANGEROUS)) {
            //ランダム
            return getRandomCard(hand, isEnableTrickCard);
        }
        // Otherwise the highest checkRank card of any suit among playable non-omnibus cards is
        // dumped; null here leads, while still void, past the next two rules, which both need the
        // lead suit, to a random card.
        int maxRank = 0;
        Card trickCard = null;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else {
                //一番大きい値のカード選択
                int rank = main.engine.checkRank(hand[i]);
                if (trickCard == null || rank > maxRank) {
                    trickCard = hand[i];
                    maxRank = rank;
                }
            }
        }
        return trickCard;
    }
    
    //負けるカードの中で一番大きいカード
    Card checkFollowLose(Card[] hand, boolean[] isEnableTrickCard) {
        //リードスートあるか確認
        Card leadCard = main.engine.getLeadCard();
        int leadSuitNumber = getSuitCount(hand, leadCard.getSuit());
        // Needs at least one lead-suit card; skipped in about 30 of 100 calls.
        if (leadSuitNumber == 0) {
            return null;
        }
        //ミス
        if (checkMiss(MISS_RATE_FOLLOW_LOSE)) {
            return null;
        }
        Card winCard = getTrickWinCard();
        Card trickCard = null;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else {
                // Only cards the engine rates below the current winner are kept, and
                // engine.compareRank picks the highest of them with ties keeping the earlier one.
                // Example: winner at 11 and playable 4, 9 and 12 give 9, if the engine orders by
                // checkRank.
                int trickResult = main.engine.checkTrickCard(hand[i], winCard, leadCard);
                if (trickResult < 0) {
                    if (trickCard == null
                            || main.engine.compareRank(trickCard, hand[i]) < 0) {
                        //大きいカード選択
                        trickCard = hand[i];
                    }
                }
            }
        }
        return trickCard;
    }
    
    //勝ち進む
    Card checkFollowWin(Card[] hand, boolean[] isEnableTrickCard) {
        //リードスートある確認
        Card leadCard = main.engine.getLeadCard();
        int leadSuit = leadCard.getSuit();
        int leadSuitNumber = getSuitCount(hand, leadSuit);
        // Two passes: the first keeps winning cards that are not omnibus-held and pass
        // checkSafeCardAgainstSpade; the second, used only when the first finds none, keeps every
        // winning playable card.
        if (leadSuitNumber == 0) {
            return null;
        }
        boolean[] checkTrick = new boolean[hand.length];
        Card winCard = getTrickWinCard();
        int winCount = 0;
        for (int i = 0; i < hand.length; i++) {
            checkTrick[i] = false;
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else {
                if (checkSafeCardAgainstSpade(hand[i])) {
                } else {
                    continue;
                }
                int checkResult = main.engine.checkTrickCard(hand[i], winCard, leadCard);
                if (checkResult > 0) {
                    checkTrick[i] = true;
                    winCount++;
                }
            }
        }
        //安全なカードを優先してスペード姫に進まない
        if (winCount > 0) {
            // A random winner is chosen, then checkLastPlayerCard may replace it or turn the
            // result into null.
            Card checkCard = getRandomCard(hand, checkTrick);
            return checkLastPlayerCard(hand, isEnableTrickCard, checkCard, winCard, leadCard);
        }
        //安全なカードがないときは勝てるカードすべてから選ぶ
        winCount = 0;
        // The omnibus and spade filters are dropped here, so a high spade or an omnibus-held card
        // can be played.
        for (int i = 0; i < hand.length; i++) {
            checkTrick[i] = false;
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else {
                int checkResult = main.engine.checkTrickCard(hand[i], winCard, leadCard);
                if (checkResult > 0) {
                    checkTrick[i] = true;
                    winCount++;
                }
            }
        }
        if (winCount > 0) {
            Card checkCard = getRandomCard(hand, checkTrick);
            return checkLastPlayerCard(hand, isEnableTrickCard, checkCard, winCard, leadCard);
        }
        // No playable card beats the winner, so getTrickCard falls back to a random card.
        return null;
    }
    
    //自分の後にプレイヤーがいないなら勝てるトリックで一番大きいカードを出す
    Card checkLastPlayerCard(Card[] hand, boolean[] isEnableTrickCard, Card trickCard, Card winCard, Card leadCard) {
        // A null candidate stays null, and a miss (about 60 in 100) also returns null, which sends
        // getTrickCard to a random playable card instead of the chosen winner.
        if (trickCard == null) {
            return null;
        } else if (checkMiss(MISS_RATE_LAST_PLAYER)) {
            return null;
        }
        // When every other seat has played and the candidate wins or ties, the highest playable
        // card that is neither omnibus-held nor the rank 12 spade is played instead; with no such
        // card the candidate stands.
        if (checkLastPlayer()) {
            if (main.engine.checkTrickCard(trickCard, winCard, leadCard) >= 0) {
                //自分の後にプレイヤーがいない
                //スペード姫ではないカード
                Card maxCard = getMaxCardExceptSpade12(hand, isEnableTrickCard);
                if (maxCard != null) {
                    return maxCard;
                }
            }
        }
        return trickCard;
    }
    
    //スペード姫に対して安全なカードならtrue
    //スペード姫が残っていればスペードのK以上、残っていなければスペード姫自身を危険とし、ミス判定する
    boolean checkSafeCardAgainstSpade(Card card) {
        // While the rank 12 spade is unseen, spades with checkRank 13 or more are flagged; once it
        // is seen, only the rank 12 spade itself is. Because the first trick removes the own hand
        // from the unseen list, holding that card switches to the second case. Every other card
        // returns true.
        if (existCardInRemaining(Card.SUIT_SPADE, 12) == true) {
            if (card.getSuit() == Card.SUIT_SPADE && main.engine.checkRank(card) >= 13) {
                // A hit (10 in 100 at rate 10) lets a risky card pass as safe.
                if (checkMiss(MISS_RATE_AGAINST_SPADE)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (card.getSuit() == Card.SUIT_SPADE && card.getRank() == 12) {
                if (checkMiss(MISS_RATE_AGAINST_SPADE)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }
    
    //自分の後にプレイヤーがいない
    boolean checkLastPlayer() {
        // True when every slot except this player's own holds a card, which relies on layout being
        // indexed by player number.
        Card[] layout = main.engine.layout.getCard();
        for (int i = 0; i < layout.length; i++) {
            if (i == direction) {
                continue;
            } else if (layout[i] == null) {
                return false;
            }
        }
        return true;
    }
    
    //指定スートのカード枚数を返す
    int getSuitCount(Card[] hand, int suit) {
        // Counts non-null cards of the suit; the follow rules use it with the lead suit to detect
        // a void.
        int count = 0;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null) {
                continue;
            }
            if (hand[i].getSuit() == suit) {
                count++;
            }
        }
        return count;
    }
    
    //特定のスート・組み合わせのカードを所持しているときtrue
    boolean existSuitAndRank(Card[] hand, int suit, int rank) {
        // Matches the face rank from getRank, returning on the first hit and false for an all-null
        // hand.
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null) {
                continue;
            }
            if (hand[i].getSuit() == suit
                    && hand[i].getRank() == rank) {
                return true;
            }
        }
        return false;
    }
    
    //ペナルティカードを所持しているときtrue
    boolean existPenaltyCard(Card[] hand) {
        // True on the first card the engine rates as a penalty card; an empty or all-null hand
        // gives false.
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null) {
                continue;
            } else if (main.engine.checkPenaltyCard(hand[i])) {
                return true;
            }
        }
        return false;
    }
    
    //現在トリックの勝者カードを返す
    Card getTrickWinCard() {
        // Starts from the lead card and replaces the winner only with a card of the same suit that
        // the engine ranks higher, so the winner always stays in the lead suit and off-suit cards
        // never count.
        CardLayout layout = main.engine.layout;
        Card leadCard = main.engine.getLeadCard();
        Card[] cardList = layout.getCard();
        Card winCard = leadCard;

        //リードと異なるスートは無視して大きなカードを選択
        for (int i = 0; i < cardList.length; i++) {
            if (cardList[i] == null) {
                continue;
            } else if (winCard.getSuit() == cardList[i].getSuit()
                    && main.engine.checkTrickCard(winCard, cardList[i], leadCard) < 0) {
                winCard = cardList[i];
            }
        }
        return winCard;
    }
    
    //トリック可能カードに設定し、枚数を返す
    int setEnableTrickCard(Card[] hand, boolean[] isEnableTrickCard) {
        // Null slots are skipped and left false, the default of a new boolean array; the count of
        // playable cards is returned.
        int count = 0;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null) {
                continue;
            } else if (main.engine.enableCardTrick(i) == 1) {
                isEnableTrickCard[i] = true;
                count++;
            } else {
                isEnableTrickCard[i] = false;
            }
        }
        return count;
    }
    
    //スペード姫・オムニバス以外の最大値選択
    Card getMaxCardExceptSpade12(Card[] hand, boolean[] isEnableTrickCard) {
        // Highest checkRank among playable cards that are neither omnibus-held nor the rank 12
        // spade; ties keep the earlier card and the result is null when none remain.
        Card trickCard = null;
        for (int i = 0; i < hand.length; i++) {
            //スペード姫とオムニバス以外のカード
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else if (!(hand[i].getSuit() == Card.SUIT_SPADE && hand[i].getRank() == 12)) {
            } else {
                continue;
            }
            if (trickCard == null
                    || compareCardRank(trickCard, hand[i]) < 0) {
                trickCard = hand[i];
            }
        }
        return trickCard;
    }
    
    //スペード姫・オムニバス以外のカードをランダム選択
    Card getCardExceptSpade12(Card[] hand, boolean[] isEnableTrickCard) {
        // Same filter as getMaxCardExceptSpade12, but picks uniformly at random among the
        // survivors; null when none survive.
        boolean[] checkTrick = new boolean[hand.length];
        int checkCount = 0;
        for (int i = 0; i < hand.length; i++) {
            //スペード姫とオムニバス以外のカード
            checkTrick[i] = false;
            if (hand[i] == null || !isEnableTrickCard[i]) {
                continue;
            } else if (checkOmnibusImportantCard(hand, hand[i])) {
                continue;
            } else if (!(hand[i].getSuit() == Card.SUIT_SPADE && hand[i].getRank() == 12)) {
            } else {
                continue;
            }

            checkTrick[i] = true;
            checkCount = checkCount + 1;
        }

        //ランダムでカードを選択
        if (checkCount > 0) {
            return getRandomCard(hand, checkTrick);
        }
        return null;
    }
    
    //最大値を選択
    Card getMaxCard(Card[] hand, boolean[] isEnableTrickCard) {
        // Strict comparison keeps the earliest card among equal checkRank values; null when no
        // flagged non-null card exists.
        Card trickCard = null;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i] == null || isEnableTrickCard[i] == false) {
                continue;
            }

            if (trickCard == null
                    || compareCardRank(trickCard, hand[i]) < 0) {
                trickCard = hand[i];
            }
        }
        return trickCard;
    }
    
    //最小値を選択
    Card getMinCard(Card[] cardList, boolean[] isEnableTrickCard) {
        // Mirror of getMaxCard with the comparison reversed, so the earliest lowest card wins
        // ties.
        Card trickCard = null;
        for (int i = 0; i < cardList.length; i++) {
            if (cardList[i] == null || isEnableTrickCard[i] == false) {
                continue;
            }

            if (trickCard == null
                    || compareCardRank(trickCard, cardList[i]) > 0) {
                trickCard = cardList[i];
            }
        }
        return trickCard;
    }
    
    //カードのランクを比較する simple
    int compareCardRank(Card card1, Card card2) {
        // Compares checkRank only and ignores suit, so cards of different suits with equal
        // checkRank compare as 0.
        int result = 0;
        int rank1 = main.engine.checkRank(card1);
        int rank2 = main.engine.checkRank(card2);
        if (rank1 > rank2) {
            //card1有利
            result = 1;
        } else if (rank1 < rank2) {
            //card2有利
            result = -1;
        } else {
            //どちらも同じ
            result = 0;
        }
        return result;
    }

    @Override
    public void memoryTrick(){
        // Reads the suit of every layout slot, so it expects all slots filled as after each player
        // has played; striking table cards already removed by checkTrickCard has no effect.
        Card[] layout = main.engine.layout.getCard();
        discardCardListFromRemaining(layout);

        //リードスート以外出されたらfalseにする
        int leadPlayer = main.engine.getLeadPlayer();
        Card leadCard = main.engine.getLeadCard();
        int[] playerList = main.engine.getAllPlayerList();
        for (int i = 0; i < playerList.length; i++) {
            if (leadPlayer == playerList[i]) {
                continue;
            } else if (leadCard.getSuit() != layout[i].getSuit()) {
                // Index suit - 1 maps suit values 1 to 4 onto the four columns of checkSuit.
                checkSuit[i][leadCard.getSuit() - 1] = false;
            }
        }
    }

    void initRemaining() {
        // Fills all 52 slots through the engine; discards later null them out one by one.
        main.engine.initCardList(checkRemaining);
    }
    
    void discardCardListFromRemaining(Card[] cardList) {
        // Null slots, such as seats that have not played yet, are skipped.
        for (int i = 0; i < cardList.length; i++) {
            if (cardList[i] != null) {
                discardCardFromRemaining(cardList[i]);
            }
        }
    }
    
    //残りカードからcardをnullにする
    void discardCardFromRemaining(Card card) {
        if (card == null) {
            return;
        }
        // A slot matches only when key, suit and rank all agree; the loop stops at the first
        // match, and a card no longer in the list leaves it unchanged.
        for (int i = 0; i < checkRemaining.length; i++) {
            if (checkRemaining[i] != null) {
                if (card.getKey() == checkRemaining[i].getKey()
                        && card.getSuit() == checkRemaining[i].getSuit()
                        && card.getRank() == checkRemaining[i].getRank()) {
                    checkRemaining[i] = null;
                    break;
                }
            }
        }
    }
    
    //対象カードが残りカードにあればtrue スートとランクを踏まえ調べる
    boolean existCardInRemaining(int checkSuit, int checkRank) {
        // The parameter checkSuit hides the field of the same name, and matching uses the face
        // rank from getRank, not checkRank.
        for (int i = 0; i < checkRemaining.length; i++) {
            if (checkRemaining[i] == null) {
                continue;
            }
            if (checkRemaining[i].getSuit() == checkSuit && checkRemaining[i].getRank() == checkRank) {
                return true;
            }
        }
        return false;
    }

    //rateの確率でtrueを返す (rateは0から100の範囲で指定)
    boolean checkMiss(int rate) {
        // nextInt(100) + 1 draws 1 to 100, and a hit needs a draw no greater than rate. So rate 10
        // hits 10 times in 100, rate 100 always hits, and rate 0 never hits.
        int number = new Random().nextInt(100) + 1;
        if (rate >= number) {
            return true;
        }
        return false;
    }

    //ランダムでカードを選択する
    Card getRandomCard(Card[] list, boolean[] checkList) {
        // Counts flagged non-null cards, draws 1 to that count, and maps the draw to an index with
        // getNextCheck. Example: flags at indexes 2, 5 and 9 give count 3, and a draw of 2 returns
        // the card at index 5. At least one card must be flagged, since nextInt(0) throws
        // IllegalArgumentException.
        int checkCount = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null && checkList[i]) {
                checkCount = checkCount + 1;
            }
        }
        int number = new Random().nextInt(checkCount) + 1;
        return list[getNextCheck(checkList, number)];
    }

    //チェック済みの位置を取得する
    int getNextCheck(boolean[] list, int number){
        // Returns the index of the number-th true entry, counting from 1, or -1 when there are
        // fewer true entries.
        int counter = 1;
        for (int i = 0; i < list.length; i++) {
            if (list[i]) {
                if (number == counter) {
                    return i;
                }
                counter++;
            }
        }
        return -1;
    }

    //オムニバスで使用される可能性があるカードならtrue
    boolean checkOmnibusImportantCard(Card[] hand, Card card) {
        // With the omnibus option off no card is held back.
        if (!main.settings.getNetOmnibus()) {
            return false;
        }

        //ダイヤの11が残っていればダイヤのQ以上、残っていなければダイヤの11
        if (existCardInRemaining(Card.SUIT_DIAMOND, 11)) {
            if (card.getSuit() == Card.SUIT_DIAMOND && main.engine.checkRank(card) >= 12) {
                return true;
            }
        } else {
            if (card.getSuit() == Card.SUIT_DIAMOND && card.getRank() == 11) {
                return true;
            }
        }
        return false;
    }

    //プレイヤーが失点許容範囲内に入っているか確認する
    boolean checkPlayerShootingMoonDeduct() {
        //自分の点数が0の場合
        int score = main.engine.getTotalScore(direction);
        // A zero own total returns false at once. Otherwise it is true when the own total exceeds
        // some other player's total plus that player's trick score from waste plus the
        // shooting-moon score. Example: with a score of 20 for the moon, an own total of 40
        // against 10 + 10 + 20 = 40 is not greater, but 41 returns true.
        if (score == 0) {
            return false;
        }

        int deduct = main.engine.getShootingMoonScore();
        int[] playerList = main.engine.getAllPlayerList();
        for (int i = 0; i < playerList.length; i++) {
            if (direction == playerList[i]) {
                continue;
            //許容範囲内にいるときtrue
            } else if (score > main.engine.getTotalScore(playerList[i])
                     + main.engine.getTrickScoreFromWaste(playerList[i])
                     + deduct) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int checkShootingMoon() {
        // Setting 1 answers 2 when the deduct check holds and 1 otherwise; setting 2 answers 1,
        // and setting 0 answers 2.
        if (main.settings.getNetShootingMoon() == 1){
            if(checkPlayerShootingMoonDeduct()) {
                return 2;
            }
            return 1;
        }
        if(main.settings.getNetShootingMoon() == 2){
            return 1;
        }
        return 2;
    }
}
