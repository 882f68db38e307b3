/*
 * Stand-in for the TV box's game and billing SDK (com.cmgame.homesdk), which can't be had here.
 * Only the members that this project calls.
 */
package com.cmgame.homesdk;

/**
 * A game controller connected to the box; none connect to this stand-in.
 */
public class Controller {
}
