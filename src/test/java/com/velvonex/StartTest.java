package com.velvonex;

import static org.junit.Assert.assertTrue;

import com.qq.gdt.action.GDTAction;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.project.CustomProject;
import com.velvonex.project.JuHeProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartLoadsTheProjectsAndPlugins() {
        assertTrue(ProjectManager.getInstance().getProject("project") instanceof CustomProject);
        assertTrue(ProjectManager.getInstance().getProject("juhe") instanceof JuHeProject);
        assertTrue(GDTAction.ACTIONS.contains("init:example-action-set"));
    }
}
