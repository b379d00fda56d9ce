/*
 * The Gson target for that file: a top-level channel array whose elements are each read into a
 * ChannelBean with name, class_name and version.
 */
package com.velvonex.common.parse.channel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Asset channel_config.json: the channel the start loads, its class and version.
 */
public class ChannelBeanList {

    /**
     * ChannelManager takes element 0 of this list as the channel to load.
     */
    private List<ChannelBean> channel;

    public List<ChannelBean> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelBean> channel) {
        this.channel = channel;
    }

    public static class ChannelBean {

        private String name;
        /**
         * class_name must be a fully qualified class name, because ChannelManager passes it to
         * Class.forName and casts the new instance to Channel.
         */
        @SerializedName("class_name")
        private String className;
        private String version;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // This text is what the load and failure logs print for a channel.
            return "ChannelBean{" + "name=" + name + ", " + "className=" + className + ", " + "version=" + version + '}';
        }
    }
}
