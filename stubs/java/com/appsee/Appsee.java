package com.appsee;

/**
 * Stand-in for the Appsee session analytics service com.appsee, which the registry does not serve: only
 * the members the app calls. No session is recorded.
 */
public class Appsee {

    public static void start() {
    }
}
