/*
 * Holds the backend base URL, mutable static base addresses for the scraped sites, and global flags that start out false.
 */
package info.privenix.dilidili.mvp.model.api;

/**
 * Api
 */
public class Api {
    public static String apiUrl = System.getProperty("dilidili.api", "http://localhost:8080/");
    public static String imomoeUrl = "http://m.imomoe.tv";
    public static String fcdmUrl = "http://m.fcdm.tv";
    public static String x4jdmUrl = "https://m.x4jdm.tv";
    public static String bimibimiUrl = "http://www.bimibimi.cc";
    public static String dmhyUrl = "https://share.dmhy.org";
    public static String dmhyMirrorUrl = "http://share.mirror.example:88";

    public static boolean enabled = false;
    public static boolean useDmhyMirror = false;
}
