/*
 * Holds app-wide settings as public static fields that any class can read or overwrite: key names,
 * ad and promotion identifiers, regional endpoint URLs and store and policy links. Fields without
 * an initializer start as null, and the mutable ones are shared state for the whole process, so
 * code that assigns them must run before code that reads them.
 */
package com.valnetor.autorap.merge.Utils;

public class Constant {

    public static String musicpath="";

    public static boolean isfromstart=false;

    public static String Inapp_PublicKey;
    /**
     * Unlike most fields here, these five key strings are final and cannot be reassigned.
     */
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USERS_ONLY";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS";
    public static String roboto_font_path = "Roboto-Regular.ttf";




    public static String Common_link="";

    public static String zone;

    public static String api_link;

    /**
     * All six regional fields start with the same URL.
     */
    public static String africa= "https://ads-api.example/getApp";
    public static String asia= "https://ads-api.example/getApp";
    public static String europe= "https://ads-api.example/getApp";
    public static String usa= "https://ads-api.example/getApp";
    public static String india= "https://ads-api.example/getApp";
    public static String all= "https://ads-api.example/getApp";


    public static String admob_pub_id;
    public static String admob_banner_ad_unit;
    public static String admob_interstial_ad_id;

    public static String ad_mob_native_ad_id;

    public static String admob_app_id;



    public static String firebase_key;

    /**
     * Starts at 0 and is shared by every reader in the process.
     */
    public static int mywork=0;




    public static String remove_ads_sku="ad.free";



    public static String fire_base_morning_message = "Click here to create your own rap with rap beat.";
    public static String fire_base_evening_message  = "Create your own rap  song with beat ,Click here.";

    /**
     * Ends with "id=", so a value must be appended to form a complete address; the same holds for
     * rate_url.
     */
    public static String more_url = "https://play.google.com/store/apps/developer?id=";


    public static String privacy_policy_url = "http://app-privacy.example/PrivacyPolicy.html";
    public static String rate_url = "https://play.google.com/store/apps/details?id=";



    /**
     * Four numbered slots of name, package and icon URL, each null until assigned.
     */
    public static String static_app_name1;
    public static String static_app_package1;
    public static String static_app_icon_url1;

    public static String static_app_name2;
    public static String static_app_package2;
    public static String static_app_icon_url2;


    public static String static_app_name3;
    public static String static_app_package3;
    public static String static_app_icon_url3;


    public static String static_app_name4;
    public static String static_app_package4;
    public static String static_app_icon_url4;




    public static String ad_policy_link="https://ads-policy.example/PrivacyPolicy.html";



}
