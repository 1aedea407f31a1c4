/*
 * Serializable group of cards with an index, a name, a raw List of cards and a total count. Index
 * and name start as empty strings; cards stays null until setCards. totalNum is set separately and
 * is not derived from the list size.
 */
package jzt.max.net.model;

import java.io.Serializable;
import java.util.List;

public final class CardGroup implements Serializable
{
	private String cardIndex;
	private String cardName;
	private List cards;
	private int totalNum;

	public CardGroup()
	{
		this.cardIndex = "";
		this.cardName = "";
	}

	public final String getCardIndex()
	{
		return this.cardIndex;
	}

	public final void setTotalNum(int totalNum)
	{
		this.totalNum = totalNum;
	}

	public final void setCardIndex(String cardIndex)
	{
		this.cardIndex = cardIndex;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through getCards.
	 */
	public final void setCards(List cards)
	{
		this.cards = cards;
	}

	public final String getCardName()
	{
		return this.cardName;
	}

	public final void setCardName(String cardName)
	{
		this.cardName = cardName;
	}

	public final List getCards()
	{
		return this.cards;
	}
}
