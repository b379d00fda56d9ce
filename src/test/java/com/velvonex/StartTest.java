/*
 * Checks that starting the app under Robolectric, with no further setup, registers the "project"
 * and "juhe" projects as CustomProject and JuHeProject, selects VelvoNexSDK as the channel, and
 * initializes the GDTAction action set.
 */
package com.velvonex;

import static org.junit.Assert.assertTrue;

import com.qq.gdt.action.GDTAction;
import com.velvonex.channel.VelvoNexSDK;
import com.velvonex.common.parse.channel.ChannelManager;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.project.CustomProject;
import com.velvonex.project.JuHeProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartLoadsTheChannelProjectsAndPlugins() {
        assertTrue(ProjectManager.getInstance().getProject("project") instanceof CustomProject);
        assertTrue(ProjectManager.getInstance().getProject("juhe") instanceof JuHeProject);
        assertTrue(ChannelManager.getInstance().getChannel() instanceof VelvoNexSDK);
        assertTrue(GDTAction.ACTIONS.contains("init:example-action-set"));
    }
}
