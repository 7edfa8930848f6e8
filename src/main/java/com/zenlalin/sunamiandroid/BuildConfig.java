package com.zenlalin.sunamiandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenlalin.sunamiandroid";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 145;
  public static final String VERSION_NAME = "3.4.4";
  public static final String ENDPOINT = "https://service.example";
  public static final String MARKET_URL = "https://play.google.com/store/apps/details?id=com.zenlalin.sunamiandroid";
  public static final String PRIVACY_POLICY_URL = "https://service.example/policy";
  public static final String PREF_NAME = "PreferencesManager_2";
  public static final String PREF_PASSWORD = "PREF_PASSWORD_PLACEHOLDER";
  public static final String GOOGLE_API_ENDPOINT = "https://maps.googleapis.com/maps/api/";
  public static final String GOOGLE_WEB_CLIENT_ID = "GOOGLE_WEB_CLIENT_ID_PLACEHOLDER";
}
