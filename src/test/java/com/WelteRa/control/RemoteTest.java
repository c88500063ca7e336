/*
 * Drives main's X10, thermostat and IR panels through their widgets, then checks the bodies that
 * reach AppHost.gateway and what the screen shows in return. Each test starts the app with AppHost
 * and acts on a spinner, button, seek bar or list. It then blocks in AppHost.waitUntil until the
 * expected body, field or panel appears. The static fields main._x10selection and main._irset, and
 * the fields of mbs, tell a test that a selection or a gateway read has landed. tick advances the
 * main looper clock so that work due within five seconds runs.
 */
package com.WelteRa.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The X10 control and list, the thermostat and the IR remote, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteTest {
	/**
	 * Sets the position and waits for the spinner to report it, so a following wait on the app's
	 * own selection field starts after the change is applied.
	 */
	private static void pick(Spinner s, int position) {
		s.setSelection(position);
		AppHost.waitUntil(() -> s.getSelectedItemPosition() == position);
	}

	/**
	 * Waits until an entry equal to body is among what the gateway recorded. A body that arrived
	 * in an earlier step also satisfies it, so callers clear the record where two steps send the
	 * same body.
	 */
	private static void sent(String body) {
		AppHost.waitUntil(() -> AppHost.gateway.received().contains(body));
	}

	/**
	 * Calls the bar's listener straight with fromUser true, as a drag would, instead of
	 * setProgress, so the app sees a user change.
	 */
	private static void userMoves(SeekBar bar, int value) {
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
	}

	/**
	 * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
	 */
	private static boolean shown(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
		return v.getObject().getVisibility() == android.view.View.VISIBLE;
	}

	/**
	 * Advances the main looper clock by five seconds, running every message and timer that falls
	 * due in that span.
	 */
	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void x10ControlShapesTheButtonsByTypeAndSendsEachCommand() throws Exception {
		main m = new AppHost().start();
		// Position 2 selects device 9, whose type gives the shutter labels, shows Bright and hides
		// the value bar.
		pick(m._x10select.getObject(), 2);
		AppHost.waitUntil(() -> main._x10selection.equals("9"));
		assertEquals("Omhoog", m._onbutton.getText());
		assertEquals("AllesOmlaag", m._alllightson.getText());
		assertTrue(shown(m._bright));
		assertFalse(shown(m._x10value));
		m._onbutton.getObject().performClick();
		sent("cmd=A33");
		m._bright.getObject().performClick();
		sent("cmd=A34");
		pick(m._x10select.getObject(), 1);
		AppHost.waitUntil(() -> main._x10selection.equals("8"));
		assertEquals("Aan", m._onbutton.getText());
		assertFalse(shown(m._bright));
		assertFalse(shown(m._alllightson));
		pick(m._x10select.getObject(), 0);
		AppHost.waitUntil(() -> main._x10selection.equals("7"));
		assertTrue(shown(m._x10value) && shown(m._dimmer) && shown(m._alllightsoff));
		assertEquals(13, m._x10value.getObject().getProgress());
		for (Object[] click : new Object[][] { { m._onbutton, "cmd=A02" }, { m._offbutton, "cmd=A03" },
				{ m._bright, "cmd=A05" }, { m._dimmer, "cmd=A04" }, { m._alllightson, "cmd=A02" },
				{ m._alllightsoff, "cmd=A03" } }) {
			// Clearing before each click is needed because on and all-on both send cmd=A02, and
			// off and all-off both send cmd=A03; without it the second click would pass on the
			// first one's body.
			AppHost.gateway.received().clear();
			((anywheresoftware.b4a.objects.ButtonWrapper) click[0]).getObject().performClick();
			sent((String) click[1]);
		}
		// A move to 31 sends the value twice after the A07 prefix, as decimal 31 and as hex 1f (31
		// = 0x1f).
		userMoves(m._x10value.getObject(), 31);
		sent("cmd=A07x31x1f");
		// The requests carried mbs's user and password, both test, joined by a colon.
		assertEquals("test:test", AppHost.gateway.credentials());
	}

	@Test
	public void x10ListShowsTheGatewayStateKeepsThePickedTypeAndAClickSelectsTheDevice() throws Exception {
		AppHost host = new AppHost();
		main m = host.start();
		pick(m._x10select.getObject(), 1);
		AppHost.waitUntil(() -> main._x10selection.equals("8"));
		// Off for device 8 sends cmd=B13 and leaves an off state for the list to show later.
		m._offbutton.getObject().performClick();
		sent("cmd=B13");
		pick(m._x10select.getObject(), 2);
		AppHost.waitUntil(() -> main._x10selection.equals("9"));
		// A swipe from left to right moves from panel 3 to 0, and then to 1, where the X10 list
		// is.
		AppHost.waitForPanel(m, 3);
		int w = m._sd.Panels[3].getObject().getWidth();
		AppHost.swipe(m, w * 0.1f, w * 0.9f);
		AppHost.waitForPanel(m, 0);
		AppHost.swipe(m, w * 0.1f, w * 0.9f);
		AppHost.waitForPanel(m, 1);
		// First waits until the off state of device 8 is stored in Ports, then lets due timers run
		// before the rows are read.
		AppHost.waitUntil(() -> "false".equals(AppHost.query("SELECT Value FROM Ports WHERE Id = 8")));
		tick();
		Object[] lamp = AppHost.row(m._x10list.getObject(), 0);
		assertEquals("X10 lamp", lamp[0]);
		// Each row holds a name, a state text and an icon. For the lamp the state is Aan, two
		// spaces, its level 22 and a percent sign.
		assertEquals("Aan  22 %", lamp[1]);
		assertSame(m._lamponicon.getObject(), lamp[2]);
		Object[] wcd = AppHost.row(m._x10list.getObject(), 1);
		assertEquals("Uit", wcd[1]);
		assertSame(m._wcdofficon.getObject(), wcd[2]);
		assertEquals("Omlaag", AppHost.row(m._x10list.getObject(), 2)[1]);
		// The list's refresh leaves the picked shutter's type: its Up button still sends 3.
		m._onbutton.getObject().performClick();
		sent("cmd=A33");
		// A click on the first row switches to panel 0 and makes device 7 the selection, both in
		// the field and in the spinner.
		shadowOf(m._x10list.getObject()).performItemClick(0);
		AppHost.waitForPanel(m, 0);
		assertEquals("7", main._x10selection);
		assertEquals(0, m._x10select.getObject().getSelectedItemPosition());
	}

	@Test
	public void thermostatShowsTheGatewayValuesAndTheBarSendsTheSetPoint() throws Exception {
		main m = new AppHost().start();
		AppHost.waitForPanel(m, 3);
		int w = m._sd.Panels[3].getObject().getWidth();
		// A swipe from right to left goes from panel 3 down to panel 2, the thermostat.
		AppHost.swipe(m, w * 0.9f, w * 0.1f);
		AppHost.waitForPanel(m, 2);
		AppHost.gateway.setTemperature(18.5);
		// The first tick lets mbs pick up the gateway's new reading, which is checked through
		// mbs._gettemp1; the second lets main show it.
		tick();
		AppHost.waitUntil(() -> "18.5".equals(mbs._gettemp1));
		tick();
		assertEquals("18.5 °C", m._tempgetindicator1.getText());
		assertEquals("45 %", m._humgetindicator1.getText());
		// The bar shows the set point less 10: the gateway's set point 20 gives progress 10, and
		// the move to 12 below sends 22.
		assertEquals(10, m._tempset1.getObject().getProgress());
		assertTrue(heaterShows(m, "heater_on.png"));
		userMoves(m._tempset1.getObject(), 12);
		sent("SETTEMP1=22");
		assertEquals("22 °C", m._tempsetindicator1.getText());
		// A temperature of 23, above the new set point of 22, is followed by heater state 0 and
		// the off image.
		AppHost.gateway.setTemperature(23);
		tick();
		AppHost.waitUntil(() -> "0".equals(mbs._heaterstate1));
		tick();
		assertTrue(heaterShows(m, "heater_off.png"));
	}

	/**
	 * Compares one pixel at (32, 32) of the shown bitmap with the same pixel of the asset. It
	 * tells the two heater images apart only where they differ at that point, and needs both
	 * bitmaps to be at least 33 pixels on each side.
	 */
	private static boolean heaterShows(main m, String image) throws Exception {
		return ((BitmapDrawable) m._heatericon.getObject().getDrawable()).getBitmap().getPixel(32, 32) == Common
				.LoadBitmap(Common.File.getDirAssets(), image).getObject().getPixel(32, 32);
	}

	@Test
	public void irKeySendsThatDevicesCodeAndFlashesThePanel() throws Exception {
		main m = new AppHost().start();
		// Gives the Menu key in table IR2 its own code and type S, so the body it sends can be
		// recognised.
		AppHost.exec("UPDATE IR2 SET HEX = 'ABCD1234', Type = 'S' WHERE Name = 'Menu'");
		pick(m._irselect.getObject(), 1);
		AppHost.waitUntil(() -> main._irset.equals("IR2"));
		int[] flash = new int[1];
		// Queued before the click, this read runs on the main looper after the click has turned
		// the panel red but before it is set back. It captures the flash colour; after that the
		// panel is gray.
		BA.handler.post(() -> flash[0] = ((ColorDrawable) m._panels[3].getObject().getBackground()).getColor());
		// Panel 3 holds its title, logo and spinner, then Up, Down, Left, Right, Center and Menu.
		m._panels[3].getObject().getChildAt(8).performClick();
		// The body is the key's type letter followed by its hex code: S, then ABCD1234.
		sent("SENDIR=SABCD1234");
		assertEquals(Common.Colors.Red, flash[0]);
		assertEquals(Common.Colors.Gray, ((ColorDrawable) m._panels[3].getObject().getBackground()).getColor());
	}
}
