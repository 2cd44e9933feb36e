package com.facebook;

/**
 * Plain stand-in for Facebook's login SDK (com.facebook), a sign-in service that is not rebuilt here: only
 * the members the app calls.
 */
public class GraphResponse {
}
