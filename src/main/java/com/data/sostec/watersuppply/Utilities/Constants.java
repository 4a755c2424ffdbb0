package com.data.sostec.watersuppply.Utilities;

public class Constants {

    public static final String HomeTAG = "HOME";
    public static final String InvoiceTAG = "INVOICE";
    // The JVM system property base_url, when set, points the app at another server.
    public static String base_url = System.getProperty("base_url", "https://billing.example/");
    /**
     * These URLs are concatenated once at class load, so reassigning base_url later does not
     * change them.
     */
    public static String apis = base_url +"api/";
    public static String main_api = apis+"api_main.php?";
    public static String invoice_api = apis+"invoice.php?";
    public static String userInfo_api = apis+"api_userInfo.php?";
}
