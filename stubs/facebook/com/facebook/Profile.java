// Stand-in for the Facebook SDK's profile of the signed-in local account.
package com.facebook;

import java.util.ArrayList;

public final class Profile {

    private static Profile current;

    private final String id;
    private final String firstName;
    private final String lastName;

    public Profile(AccessToken accessToken) {
        id = accessToken.userId;
        firstName = accessToken.firstName;
        lastName = accessToken.lastName;
    }

    /**
     * Trackers are called at once on this thread, not through the SDK's local broadcast.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) {
            for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKERS)) {
                tracker.onCurrentProfileChanged(old, profile);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
