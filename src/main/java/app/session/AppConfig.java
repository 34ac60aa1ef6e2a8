/*
 * Holds process-wide settings and session state as public static fields with no methods, so every
 * class reads and writes the same values directly. None of the fields is volatile or synchronized,
 * and only maxQueueSize is a compile-time constant.
 */
package app.session;

import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppConfig {
     public  static int maxBitrate = 144;
     public   static boolean active = true;
     public  static int minQuality = -1;
     public  static boolean verbose = false;
     public  static boolean wifiOnly = false;
     public  static int logLevel = 4;
     /**
      * Starts null, unlike sessionId and deviceId, which start as empty strings.
      */
     public  static String baseUrl;
     public  static boolean trackingEnabled;
     public  static JSONArray eventsQueue;
     public  static JSONArray pendingEvents;
     public  static boolean loggingEnabled = true;
     public  static boolean cacheEnabled = true;
     public  static boolean sendingData;
     public  static boolean stopped;
     public  static String appKey;
     public  static int[] retryDelays = new int[]{3, 500, 15};
     public  static boolean useSsl = true;
     public   static int[] backoffMs = new int[] { 100, 2000 };



    /**
     * A raw TreeSet keeps its elements sorted and without duplicates, so every element added must
     * be comparable with the others or add throws ClassCastException.
     */
    public static TreeSet seenIds = new TreeSet();
    public static boolean ready;
    public static int[] bufferSizes = new int[]{100, 20, 1024};


    public static final int maxQueueSize = 10;
    public  static int retryCount;
    public  static int timeoutSeconds;
    public  static boolean sampling = true;
    /**
     * Starts null, so readers must check it before use.
     */
    public  static JSONObject lastResponse = null;
    public  static String sessionId = "";
    public  static String deviceId = "";
    public  static String token;
    public  static String extraJson = "{}";
    public  static boolean paused;
    public  static boolean offlineMode;
    public  static boolean isDebug;
    public  static boolean initialized;

    public static boolean retryOnError = true;
    public static int sequence = -1;
    public static boolean autoUpdate = true;
    public static JSONObject settingsJson;
    public static String userId;
}
