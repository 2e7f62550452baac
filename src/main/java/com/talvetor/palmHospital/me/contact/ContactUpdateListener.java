/*
 * Result-less success or failure callback that ContactUpdateTask reports to.
 */
package com.talvetor.palmHospital.me.contact;

public interface ContactUpdateListener {
    void onSuccess();

    void onFailure(Exception ex);
}
