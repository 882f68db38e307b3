/*
 * Stand-in for the TV box's game and billing SDK (com.cmgame.homesdk), which can't be had here.
 * Only the members that this project calls.
 */
package com.cmgame.homesdk;

public class GameInfo {
    private int gameCtrlId;
    private String gameName;
    private int minPlayers;
    private int maxPlayers;
    private int gameMakerRes;

    public void setGameCtrlId(int gameCtrlId) {
        this.gameCtrlId = gameCtrlId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setGameMakerRes(int gameMakerRes) {
        this.gameMakerRes = gameMakerRes;
    }
}
