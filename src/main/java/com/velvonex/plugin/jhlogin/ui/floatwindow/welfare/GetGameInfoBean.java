/*
 * Gson model of the getGameInfo answer, carrying only content.game_name. getContent() is null when
 * the answer lacks content, and getGameName() is null when game_name is missing.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.welfare;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;

/**
 * Answer of getGameInfo.
 */
public class GetGameInfoBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        /**
         * Maps snake_case game_name onto gameName.
         */
        @SerializedName("game_name")
        private String gameName;

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
