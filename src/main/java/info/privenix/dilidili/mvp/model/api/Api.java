/*
 * Holds mutable static base addresses for four sites, plus a global flag that starts out false.
 */
package info.privenix.dilidili.mvp.model.api;

/**
 * Api
 */
public class Api {
    public static String imomoeUrl = "http://m.imomoe.tv";
    public static String fcdmUrl = "http://m.fcdm.tv";
    public static String x4jdmUrl = "https://m.x4jdm.tv";
    public static String bimibimiUrl = "http://www.bimibimi.cc";

    public static boolean enabled = false;
}
