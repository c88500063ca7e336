package com.WelteRa.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void firstStartBuildsTheDatabaseAndOpensOnTheRemote() throws Exception {
		AppHost host = new AppHost();
		main m = host.start();
		assertEquals("3", AppHost.query("SELECT version FROM DBVersion"));
		assertEquals("14", AppHost.query("SELECT COUNT(*) FROM Ports"));
		AppHost.waitUntil(() -> m._sd.currentPanel == 3);
	}
}
