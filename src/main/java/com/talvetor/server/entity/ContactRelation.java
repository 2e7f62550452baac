/*
 * Wraps one relation name, fixed at construction and never changed afterwards.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * 联系人与用户的关系
 */
public class ContactRelation implements Serializable {

    private final String name;

    public ContactRelation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
