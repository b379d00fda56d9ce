/*
 * Carries a game id and game version as strings, which Gson reads and writes under game_id and
 * game_version. Neither value is checked or converted.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class GameBean {

    @SerializedName("game_id")
    private String gameId;
    @SerializedName("game_version")
    private String gameVersion;

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getGameId() {
        return gameId;
    }


}
