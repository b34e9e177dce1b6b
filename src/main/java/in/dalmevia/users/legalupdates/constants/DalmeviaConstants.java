package in.dalmevia.users.legalupdates.constants;

public class DalmeviaConstants {

    /**
     * Neither base URL ends with a slash, so appended paths must start with one.
     */
    public static final String BaseUrl = "https://login.portal.example/apadr";

    public static final String R_BaseUrl = "https://mobileapi.portal.example";
}
