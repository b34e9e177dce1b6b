// Stand-in for the Facebook SDK's login behaviours: there is only the one local way to log in.
package com.facebook.login;

public enum LoginBehavior {
    WEB_ONLY
}
