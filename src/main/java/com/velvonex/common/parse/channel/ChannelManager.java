/*
 * A lazily created singleton. init stores the Context, then loadChannel parses the asset,
 * instantiates the first entry's class by reflection, hands it its bean and runs initChannel. Only
 * after that does getChannel return it. init must come before loadChannel, which reads the stored
 * Context.
 */
package com.velvonex.common.parse.channel;

import android.content.Context;

import com.google.gson.Gson;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;

/**
 * Creates the channel named first in the asset channel_config.json.
 */
public class ChannelManager {

    private static volatile ChannelManager mChannelManager;
    private Channel mChannel;
    private Context mContext;

    public static ChannelManager init(Context context) {
        getInstance().mContext = context;
        return mChannelManager;
    }

    public static ChannelManager getInstance() {
        if (mChannelManager == null) {
            synchronized (ChannelManager.class) {
                if (mChannelManager == null) {
                    mChannelManager = new ChannelManager();
                }
            }
        }
        return mChannelManager;
    }

    public synchronized void loadChannel() {
        ChannelBeanList channelBeanList = new Gson().fromJson(ChannelConfigUtil.getInstance()
                .getConfigJson(mContext, "channel_config.json").toString(), ChannelBeanList.class);
        // Only the first entry is used, and any further entries are ignored.
        ChannelBeanList.ChannelBean channelBean = channelBeanList.getChannel().get(0);
        try {
            // newInstance needs a public no-argument constructor. Any failure in creation, the
            // cast or initChannel is logged and leaves mChannel as it was.
            Channel channel = (Channel) Class.forName(channelBean.getClassName()).newInstance();
            channel.channelBean = channelBean;
            channel.initChannel();
            // mChannel is assigned only after initChannel returns, so a channel whose init throws
            // is never exposed.
            mChannel = channel;
            Log.d("ChannelManager load " + channel);
        } catch (Exception e) {
            Log.e("ChannelManager can't load " + channelBean + ": " + e);
        }
    }

    public Channel getChannel() {
        return mChannel;
    }
}
