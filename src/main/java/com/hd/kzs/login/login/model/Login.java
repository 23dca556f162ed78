package com.hd.kzs.login.login.model;

/**
 * EventBus event posted after a new login (after logout or an expired token), so open screens
 * reload for the new user.
 */
public class Login {
}
