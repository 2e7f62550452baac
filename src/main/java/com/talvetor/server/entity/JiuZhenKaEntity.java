/*
 * Serializable bean for one card: its number and two flags, both false until set.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class JiuZhenKaEntity implements Serializable {

    private String cardNo;
    private boolean lastUsed;
    private boolean newCard;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public boolean isLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(boolean lastUsed) {
        this.lastUsed = lastUsed;
    }

    /**
     * The newCard field is read and written through isNew and setNew, whose names differ from the
     * field's.
     */
    public boolean isNew() {
        return newCard;
    }

    public void setNew(boolean newCard) {
        this.newCard = newCard;
    }
}
