/*
 * Notified with the full list and the chosen index when a contact is picked.
 */
package com.talvetor.palmHospital.me.contact;

import java.util.List;

public interface ContactSelectListener<E>
{
	void onContactSelected(List<E> store, int position);
}
