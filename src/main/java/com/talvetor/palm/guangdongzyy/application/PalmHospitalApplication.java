package com.talvetor.palm.guangdongzyy.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvetor.server.api.HttpApiClientImpl;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.PersonalInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用: the stored account and session, and what the screens share: the hospital detail and the
 * user cache, which holds the personal info until it is cleared.
 */
public class PalmHospitalApplication extends Application {

    private static final String PERSONAL_INFO = "personalInfo";

    private final Map<String, Object> userCache = new HashMap<String, Object>();
    private HospitalDetailEntity hospitalDetail;

    /**
     * Kept in the same preferences as the session that the server calls send.
     */
    public Account getAccount() {
        return new Account(getSharedPreferences(HttpApiClientImpl.PREFS, MODE_PRIVATE));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public Map<String, Object> getUserCache() {
        return userCache;
    }

    public PersonalInfo getPersonalInfo() {
        return (PersonalInfo) userCache.get(PERSONAL_INFO);
    }

    public boolean needRefreshPersonalInfo() {
        return !userCache.containsKey(PERSONAL_INFO);
    }

    public void savePersonalInfo(PersonalInfo personalInfo) {
        userCache.put(PERSONAL_INFO, personalInfo);
    }

    public HospitalDetailEntity getHospitalDetail() {
        return hospitalDetail;
    }

    public void setHospitalDetail(HospitalDetailEntity hospitalDetail) {
        this.hospitalDetail = hospitalDetail;
    }
}
