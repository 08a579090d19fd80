/*
 * Holds app-wide constants: string keys for intent extras, menu positions 0 to 7, a
 * comma-separated symbol list for each menu group, storage paths built from the external storage
 * root, a policy page address, and the permission set with its request code. None of these can be
 * reassigned, but the path values are computed only once, when the class is first loaded.
 */
package kr.co.galbenix.commodity.config;

import android.Manifest;
import android.os.Environment;

public class Constants {
    public static final String KEYS_INTENT_BUNDLE = "KEYS_INTENT_BUNDLE";
    public static final String KEYS_INTENT_PARCELABLE = "KEYS_INTENT_PARCELABLE";
    public static final String KEYS_INTENT_QUOTES = "KEYS_INTENT_QUOTES";
    public static final String KEYS_INTENT_RUN_TYPE = "KEYS_INTENT_RUN_TYPE";

    /**
     * The menu values run 0 through 7 with no gaps or repeats, so each one names a distinct menu;
     * a new menu would take the next free number.
     */
    public static final int MENU_ENERGY = 0;
    public static final int MENU_METALS = 1;
    public static final int MENU_GRAINS = 2;
    public static final int MENU_SOFTS = 3;
    public static final int MENU_LIVESTOCK = 4;
    public static final int MENU_ETF = 5;
    public static final int MENU_FAVORITE = 6;
    public static final int MENU_MYLIST = 7;

    /**
     * Each group list is one string of symbols joined by commas with no spaces, built by
     * concatenating literals; when editing, keep a comma at the end of every piece except the
     * last, or two symbols fuse into one.
     */
    public static final String ENERGY = "CLH21.NYM,CLJ21.NYM,CLK21.NYM,HOH21.NYM,HOJ21.NYM,HOK21.NYM,"
            + "NGH21.NYM,NGJ21.NYM,NGK21.NYM,RBH21.NYM,RBJ21.NYM,RBK21.NYM";
    public static final String GRAINS = "CH21.CBT,CJ21.CBT,CK21.CBT,OH21.CBT,OJ21.CBT,OK21.CBT,"
            + "RRH21.CBT,RRJ21.CBT,RRK21.CBT,SMH21.CBT,SMJ21.CBT,SMK21.CBT,BOH21.CBT,BOJ21.CBT,BOK21.CBT,"
            + "SH21.CBT,SJ21.CBT,SK21.CBT";
    public static final String LIVESTOCK = "FCH21.CME,FCJ21.CME,FCK21.CME,LHH21.CME,LHJ21.CME,LHK21.CME,"
            + "LCH21.CME,LCJ21.CME,LCK21.CME,PBH21.CME,PBJ21.CME,PBK21.CME";
    public static final String METALS = "HGH21.CMX,HGJ21.CMX,HGK21.CMX,ZGH21.CBT,ZGJ21.CBT,ZGK21.CBT,"
            + "GCH21.CMX,GCJ21.CMX,GCK21.CMX,PAH21.NYM,PAJ21.NYM,PAK21.NYM,PLH21.NYM,PLJ21.NYM,PLK21.NYM,"
            + "ZIH21.CBT,ZIJ21.CBT,ZIK21.CBT,SIH21.CMX,SIJ21.CMX,SIK21.CMX";
    public static final String SOFTS = "CCH21.NYB,CCJ21.NYB,CCK21.NYB,KCH21.NYB,KCJ21.NYB,KCK21.NYB,"
            + "CTH21.NYB,CTJ21.NYB,CTK21.NYB,LBH21.CME,LBJ21.CME,LBK21.CME,OJH21.NYB,OJJ21.NYB,OJK21.NYB,"
            + "SBH21.NYB,SBJ21.NYB,SBK21.NYB";
    public static final String ETF = "BCI,DBC,PDBC,IXC,CRAK,AIGI,XLB,USO,DBB,GLD,SLV,CPER,DBA,WEAT,SGG";

    /**
     * Read from Environment once at class initialization, so a later change of the storage root is
     * not seen; with a root of /sd, SYSTEM_DOWNLOAD_PATH is /sd/Download and DEFAULT_DIR is
     * /sd/Commodity.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String SYSTEM_DOWNLOAD_PATH = SDCARD_PATH + "/Download";
    public static final String DEFAULT_DIR = SDCARD_PATH + "/Commodity";

    public static final String KEYS_INTENT_VIDEO_PATH = "KEYS_INTENT_VIDEO_PATH";
    public static final String KEYS_INTENT_IMAGE_PATH = "KEYS_INTENT_IMAGE_PATH";
    public static final String KEYS_INTENT_FOLDER_PATH = "KEYS_INTENT_FOLDER_PATH";

    public static final String KEYS_INTENT_AUDIO_CODEC = "KEYS_INTENT_AUDIO_CODEC";
    public static final String KEYS_INTENT_VIDEO_WIDTH = "KEYS_INTENT_VIDEO_WIDTH";
    public static final String KEYS_INTENT_VIDEO_HEIGHT = "KEYS_INTENT_VIDEO_HEIGHT";
    public static final String KEYS_INTENT_PARCELABLE_ARRAY = "KEYS_INTENT_PARCELABLE_ARRAY";


    public static final String PRIVACY_POLICY_URL = "https://commodity-app.example/privacy_policy.html";

    public static final int REQUEST_REQUIRED_PERMISSIONS = 400;
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
