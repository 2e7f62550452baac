package com.talvetor.palmHospital.me;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.PersonalInfo;

/**
 * Hears the personal info loaded.
 */
public interface PersonalInfoListener extends Callback<PersonalInfo> {
}
