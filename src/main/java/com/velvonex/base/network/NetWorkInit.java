/*
 * Process-wide holder for the Context that RequestContent uses to build signed common parameters,
 * plus a shared EventDao. Until onInit runs, getContext returns null and requests go out unsigned.
 */
package com.velvonex.base.network;

import android.content.Context;

import com.velvonex.base.statistics.db.EventDao;

public class NetWorkInit {
    private static volatile NetWorkInit mNetWorkInit;

    public static EventDao mEventDao;
    private Context mContext;

    public static NetWorkInit getInstance() {
        if (mNetWorkInit == null) {
            synchronized (NetWorkInit.class) {
                if (mNetWorkInit == null) {
                    mNetWorkInit = new NetWorkInit();
                }
            }
        }
        return mNetWorkInit;
    }

    public Context getContext() {
        return mContext;
    }

    public void onInit(Context context) {
        // Only the first call creates the DAO; later calls just replace the Context.
        if (mEventDao == null) {
            mEventDao = EventDao.getInstance(context);
        }
        mContext = context;
    }
}
