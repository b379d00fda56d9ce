package com.velvonex.base.bean;

import com.velvonex.common.parse.channel.ChannelBeanList;

/**
 * Asset channel_config.json, read for the first channel's version.
 */
public class ChannelConfigBean extends ChannelBeanList {
}
