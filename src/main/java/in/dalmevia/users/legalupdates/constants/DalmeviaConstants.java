/*
 * Holds three service base URLs, each taken from a JVM system property and falling back to a fixed
 * default when that property is unset.
 */
package in.dalmevia.users.legalupdates.constants;

public class DalmeviaConstants {

    public static final String BaseUrl = System.getProperty("dalmevia.baseUrl", "https://login.portal.example/apadr");

    public static final String R_BaseUrl = System.getProperty("dalmevia.rBaseUrl", "https://mobileapi.portal.example");

    public static final String NewsUrl = System.getProperty("dalmevia.newsUrl", "http://newsfeed.lawdesk.example:8080");
}
