/*
 * Tests two plugin parts on their own under Robolectric. The countdown built through
 * TimeCountUtils is driven by advancing the main looper's clock. The float panels are added to a
 * plain activity's content view and operated by clicks. mEvents records the countdown callbacks in
 * the order they fire.
 */
package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvonex.plugin.jhlogin.ui.floatwindow.bottom.FloatBottomCustomerView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerView;
import com.velvonex.plugin.jhlogin.utils.TimeCountUtils;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginPartsTest {

    private final List<String> mEvents = new ArrayList<>();

    @Test
    public void aCountdownTicksThenFinishes() {
        // A 3000 ms countdown with a 1000 ms interval should tick at least once before it
        // finishes.
        TimeCountUtils.getCountDownTimer().setMillisInFuture(3000).setCountDownInterval(1000)
                .setTickDelegate(new TimeCountUtils.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mEvents.add("tick");
                    }
                }).setFinishDelegate(new TimeCountUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        mEvents.add("finish");
                    }
                }).start();
        // Advancing the clock by 4 s passes the 3 s end, so finish must have fired; checking the
        // last event also shows that no tick came after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(mEvents.contains("tick"));
        assertEquals("finish", mEvents.get(mEvents.size() - 1));
    }

    @Test
    public void floatPanelsReplaceTheTopPanelAndCloseWithTheBottomBar() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        View bottom = new FloatBottomCustomerView(game).createView();
        // -1 is MATCH_PARENT for both sizes; the bottom bar is added first, then the top panel
        // above it.
        game.addContentView(bottom, new FrameLayout.LayoutParams(-1, -1));
        View top = new CustomerView(game).createView();
        game.addContentView(top, new FrameLayout.LayoutParams(-1, -1));
        // The FAQ entry removes the top panel, keeps the bottom bar and adds the question panel to
        // the content view.
        bottom.findViewById(R.id.lin_faq_porttait).performClick();
        assertNull(top.getParent());
        assertTrue(bottom.getParent() != null);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The newest child of the content view is the panel the click just added.
        View question = content.getChildAt(content.getChildCount() - 1);
        assertSame(content, question.getParent());
        // Closing the question panel removes it and also the bottom bar.
        question.findViewById(R.id.img_close_s).performClick();
        assertNull(question.getParent());
        assertNull(bottom.getParent());
    }
}
