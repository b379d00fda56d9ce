/*
 * Gson model of one game: its id, name and version, all kept as strings read from game_id,
 * game_name and game_ver.
 */
package com.velvonex.base.statistics.bean;

import com.google.gson.annotations.SerializedName;

public class GamesBean {

    @SerializedName("game_id")
    private String gameId;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("game_ver")
    private String gameVer;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameVer() {
        return gameVer;
    }

    public void setGameVer(String gameVer) {
        this.gameVer = gameVer;
    }
}
