/*
 * Drives the Tarzan MIDlet inside MicroEmulator with a display component that draws nothing,
 * starting it once in startMidlet and keeping the MIDlet, its GameScreen and its Game in static
 * fields that every test reads and changes directly. The helpers build on one another: until polls
 * a condition against a deadline, hold presses a key around an until, toMenu and pick reach and
 * select menu entries, and play starts a new game or loads one by password. All tests share one
 * running MIDlet and run in name order, so each first returns to the menu instead of assuming a
 * fresh state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Config;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the MIDlet headless in MicroEmulator, once for all tests, and plays it through its keys,
 * menus and forms. The first test sees the start, the last one exits.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TarzanTest {
	/**
	 * Key codes sent to the game screen: LEFT_SOFT leaves the game for the menu and leaves the
	 * next-level screen, and RIGHT_SOFT skips the logo.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/**
	 * Set once in startMidlet and never replaced, so state left by one test is what the next test
	 * starts from.
	 */
	static Tarzan tn;
	static GameScreen gs;
	static Game gm;

	@BeforeClass
	public static void startMidlet() {
		final DisplayComponent display = new NoUiDisplayComponent();
		final InputMethod input = new J2SEInputMethod();
		// Resources are opened through the current MIDlet's class, so they come from the same
		// classpath as the game's classes.
		EmulatorContext context = new EmulatorContext() {
			final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			final FontManager fontManager = new J2SEFontManager();
			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fontManager; }
			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}
		};
		DeviceEntry entry = new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false);
		// The device description is read from the classpath resource named in the entry;
		// configuration is loaded before Common is built from the same context.
		Config.loadConfig(entry, context);
		Common common = new Common(context);
		// The MIDlet is named by its class, Tarzan; the cast on the next lines only succeeds if
		// that class comes from the same class loader as this test.
		common.initParams(new ArrayList<String>(Arrays.asList("--usesystemclassloader", "Tarzan")), entry, J2SEDevice.class);
		common.initMIDlet(true);
		tn = (Tarzan) MIDletBridge.getCurrentMIDlet();
		gs = tn.gs;
		gm = tn.gm;
	}

	static void until(String what, BooleanSupplier condition, double seconds) throws InterruptedException {
		// The deadline is fixed once, so 1.5 seconds means 1500 ms in total however long each
		// check takes; the condition is tested before the deadline, so one already true returns at
		// once.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			// An AssertionError makes JUnit report the wait as a failed assertion naming what was
			// awaited.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(5);
		}
	}

	/** Holds a key down until the game shows the expected effect. */
	static void hold(int key, String what, BooleanSupplier condition, double seconds) throws InterruptedException {
		gs.keyPressed(key);
		try {
			until(what, condition, seconds);
		} finally {
			// Releasing in finally keeps a timed-out wait from leaving the key down for later
			// tests on the same screen.
			gs.keyReleased(key);
		}
	}

	static Displayable current() {
		return Display.getDisplay(tn).getCurrent();
	}

	static void shows(final Displayable screen) throws InterruptedException {
		until("the screen " + screen, () -> current() == screen, 2);
	}

	/** The hero's top edge in map pixels. */
	static int top() {
		return gs.y + gm.hy;
	}

	static void toMenu() throws InterruptedException {
		// The soft key is sent only from another mode, and the wait then requires both the menu
		// mode and the menu List on the display.
		if (gs.mode != GameScreen.md_menu) gs.keyPressed(LEFT_SOFT);
		until("the menu", () -> gs.mode == GameScreen.md_menu && current() == tn.menu, 2);
	}

	static void pick(String label) {
		for (int i = 0; i < tn.menu.size(); i++) {
			// Matches the entry either by the literal label or by the text tn.st.get gives for it,
			// so English labels still find entries while the menu is in Russian.
			if (tn.menu.getString(i).equals(label) || tn.menu.getString(i).equals(tn.st.get(label))) {
				tn.menu.setSelectedIndex(i, true);
				// Selecting the entry and then sending SELECT_COMMAND to the MIDlet's own handler
				// acts like the user's choice without going through the emulated keys.
				tn.commandAction(List.SELECT_COMMAND, tn.menu);
				return;
			}
		}
		throw new AssertionError("no menu entry " + label);
	}

	/** New Game when password is null, else Load Game with it. */
	static void play(String password) throws InterruptedException {
		toMenu();
		if (password == null) {
			pick("New Game");
		} else {
			pick("Load Game");
			shows(tn.zapisj);
			tn.zapisj.setString(password);
			// The typed password is confirmed with cmdOk on the same text box; any text reaches
			// the game, as the load test shows.
			tn.commandAction(tn.cmdOk, tn.zapisj);
		}
		until("the game", () -> gs.mode == GameScreen.md_game && current() == gs, 2);
	}

	static Sprites find(int type) {
		// Only the first Sprites.ldex entries of gs.object are searched, and the first object of
		// the type wins.
		for (int i = 0; i < Sprites.ldex; i++) if (gs.object[i].type == type) return gs.object[i];
		throw new AssertionError("no object of type " + type);
	}

	static void jump() throws InterruptedException {
		hold(Canvas.KEY_NUM5, "a jump", () -> gm.prig, 1);
	}

	@Test
	public void a_startShowsLogoThenSplashThenMenu() throws Exception {
		// Runs straight after startMidlet, which is why its name sorts first.
		assertEquals(GameScreen.md_logo, gs.mode);
		until("the splash", () -> gs.mode == GameScreen.md_zastavka, 12);
		assertEquals(0, gs.logoy);
		until("the menu", () -> gs.mode == GameScreen.md_menu && current() == tn.menu, 8);
		assertEquals("New Game", tn.menu.getString(0));
	}

	@Test
	public void aboutShowsLogoAndSplashAgainAndASoftKeySkipsThem() throws Exception {
		toMenu();
		pick("About");
		assertEquals(GameScreen.md_logo, gs.mode);
		shows(gs);
		until("the splash", () -> gs.mode == GameScreen.md_zastavka, 12);
		until("the menu", () -> gs.mode == GameScreen.md_menu && current() == tn.menu, 8);

		pick("About");
		assertEquals(GameScreen.md_logo, gs.mode);
		gs.keyPressed(RIGHT_SOFT);
		assertEquals(GameScreen.md_menu, gs.mode);
		shows(tn.menu);
	}

	@Test
	public void bossTakesTenHitsAndTouchingItRestartsWithoutPilingUp() throws Exception {
		play("JAD");
		assertEquals(7, gs.levels);
		assertEquals(10, gm.scores);
		int objects = Sprites.ldex, vines = liani.ldex;
		hold(Canvas.KEY_NUM2, "an upward stance", () -> gm.hod == 2, 1);
		final Boss first = gs.boss[0];
		// Waits for the boss's span from x+10 to x+40, taken relative to gs.x, to overlap the
		// stretch from gm.hx to gm.hx plus gm.S_WH.
		until("the boss overhead", () -> first.x - gs.x + 10 <= gm.hx + gm.S_WH && first.x - gs.x + 40 >= gm.hx, 30);
		jump();
		until("the hit effect", () -> gm.bams, 2);
		// The object and vine counts must not change when the boss is hit.
		assertEquals(objects, Sprites.ldex);
		assertEquals(vines, liani.ldex);
		assertEquals(10, gm.scores);

		// Each try waits for the boss to come within reach, turns to face it, places the hero by
		// setting gm.hx and gs.x, jumps and throws at the top of the rise; ten hits may take at
		// most 40 tries.
		for (int tries = 0; gm.scores > 0; tries++) {
			assertTrue("ten hits within 40 throws", tries < 40);
			final Boss boss = gs.boss[0];
			until("the boss in reach", () -> !boss.pravo && boss.x >= 200 || boss.pravo && boss.x <= 236, 20);
			final int facing = boss.pravo ? 4 : 6;
			hold(facing == 6 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4, "facing the boss", () -> gm.hodp == facing, 1);
			hold(Canvas.KEY_NUM2, "an upward stance", () -> gm.hod == 2, 1);
			gm.hx = 60;
			// Facing right, gs.x = boss.x - 200 puts the boss 200 pixels into the screen, 140
			// right of gm.hx = 60; facing left, gs.x = boss.x + 100 puts it 160 to the left.
			gs.x = facing == 6 ? boss.x - 200 : boss.x + 100;
			int before = gm.scores;
			jump();
			until("the jump to rise", () -> gm.schet >= 6, 1);
			hold(Canvas.KEY_STAR, "a throw", () -> gm.fire, 1);
			// The try counts only once the knife, the jump and the boss's own hit state have all
			// ended.
			until("the knife to land", () -> !gm.fire && !gm.prig && !boss.popali && boss.schet == 0, 5);
			Thread.sleep(50);
			// A throw may miss and leave the target as it was, or hit once and lower it by one.
			assertTrue("one hit lowers the target by one", gm.scores == before || gm.scores == before - 1);
		}
		until("the end screen", () -> gs.mode == GameScreen.md_pobeda, 1);
		until("the menu", () -> gs.mode == GameScreen.md_menu && current() == tn.menu, 7);
		assertTrue(tn.newGame);
		assertEquals("New Game", tn.menu.getString(0));
	}

	@Test
	public void enemiesFreezeUnderTheKnifeAndTheirTouchOrShotRestartsTheLevel() throws Exception {
		play(null);
		int objects = Sprites.ldex;
		final Sprites saw = find(6);

		// Each probe starts while saw.vremja is below 40, so the saw's turn has just begun.
		until("a fresh turn of the saw", () -> saw.vremja < 40, 15);
		gs.x = 336;
		gm.hx = saw.pravo ? 40 : 100;
		hold(saw.pravo ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4, "a touch", () -> gm.bams, 3);
		assertTrue("restarted", gs.x < 20);
		assertEquals(objects, Sprites.ldex);
		until("the hit effect to end", () -> !gm.bams, 5);

		until("a fresh turn of the saw", () -> saw.vremja < 40, 15);
		gs.x = 336;
		// With gm.hx moved from 40 to 100, or from 100 to 60, the hero waits apart from the saw
		// and the restart comes from its shot.
		gm.hx = saw.pravo ? 100 : 60;
		until("the saw's shot", () -> gm.bams, 3);
		assertTrue("restarted", gs.x < 20);
		until("the hit effect to end", () -> !gm.bams, 5);

		gs.x = 280;
		hold(Canvas.KEY_NUM6, "facing the saw", () -> gm.hodp == 6, 1);
		// Holding the throw key until estj turns false; it stays false a second later and returns
		// within 30 seconds.
		hold(Canvas.KEY_STAR, "the saw frozen", () -> !saw.estj, 3);
		Thread.sleep(1000);
		assertFalse(saw.estj);
		until("the saw back", () -> saw.estj, 30);

		play("MDG");
		// Going to the menu holds the game still while collisionzver is called directly with
		// screen coordinates.
		toMenu();
		Sprites purple = find(9), black = find(8);
		assertTrue(Arrays.asList(gs.object).indexOf(purple) < Arrays.asList(gs.object).indexOf(black));
		// knifeX and blackTop turn the black troll's map position into screen coordinates; a probe
		// 30 pixels above its top misses and one 5 pixels above freezes it.
		int knifeX = black.x + 10 - gs.x, blackTop = black.y - 10 - gs.y;
		gm.collisionzver(knifeX, blackTop - 30);
		assertTrue("a knife above the black troll misses it", black.estj);
		gm.collisionzver(knifeX, blackTop - 5);
		assertFalse(black.estj);
	}

	@Test
	public void giftsLowerTheTargetAndTheLastOpensTheNextLevel() throws Exception {
		play(null);
		assertEquals(3, gm.scores);
		hold(Canvas.KEY_NUM6, "the first gift", () -> gm.scores == 2, 5);
		hold(Canvas.KEY_NUM6, "the second gift", () -> gm.scores == 1, 8);
		// Setting gs.y directly lifts the view so the hero settles on the upper branches without
		// climbing.
		gs.y = 422;
		until("the hero on the upper branches", () -> top() >= 508 && top() <= 516 && !gm.padaet, 1);
		hold(Canvas.KEY_NUM4, "the last gift", () -> gs.mode == GameScreen.md_next, 3);
		assertEquals("PJM", gs.password);
		assertNotNull("the next-level picture, also after a won game", gs.next);
		Thread.sleep(300);
		// The next-level screen waits for a key instead of moving on by itself.
		assertEquals(GameScreen.md_next, gs.mode);

		gs.keyPressed(LEFT_SOFT);
		assertEquals(GameScreen.md_game, gs.mode);
		assertEquals(2, gs.levels);
		assertEquals(3, gm.scores);
	}

	@Test
	public void helpGoesBackToTheMenuAndContinueResumesTheGameWhereItWas() throws Exception {
		toMenu();
		pick("Help");
		shows(tn.help);
		tn.commandAction(tn.cmdBack, tn.help);
		shows(tn.menu);

		play(null);
		hold(Canvas.KEY_NUM6, "a walk", () -> gs.x >= 40, 3);
		Thread.sleep(200);
		toMenu();
		int x = gs.x, hx = gm.hx;
		Thread.sleep(300);
		// The game is paused while the menu is shown, so gs.x does not change.
		assertEquals(x, gs.x);
		pick("Continue");
		assertEquals(GameScreen.md_game, gs.mode);
		shows(gs);
		assertEquals(x, gs.x);
		assertEquals(hx, gm.hx);
	}

	@Test
	public void languageEntryRelabelsTheMenuInRussianAndBack() throws Exception {
		toMenu();
		pick("Русский");
		assertEquals("ru", tn.st.locale);
		// The language entry is third from the end, and it always names the other language.
		assertEquals("Выход", tn.menu.getString(tn.menu.size() - 1));
		assertEquals("English", tn.menu.getString(tn.menu.size() - 3));
		pick("English");
		assertEquals("en", tn.st.locale);
		assertEquals("Exit", tn.menu.getString(tn.menu.size() - 1));
		assertEquals("Русский", tn.menu.getString(tn.menu.size() - 3));
	}

	@Test
	public void loadGameTakesAPasswordInItsThreeCasesAndAnythingElseStartsLevelOne() throws Exception {
		// Passwords match in upper case, lower case or with only the first letter capital; "pJm"
		// and the empty string fall back to level 1.
		String[] typed = {"PJM", "", "Gtm", "pJm", "wta", "MDG", "Tat", "jad"};
		int[] levels = {2, 1, 3, 1, 4, 5, 6, 7};
		for (int i = 0; i < typed.length; i++) {
			play(typed[i]);
			assertEquals("level for '" + typed[i] + "'", levels[i], gs.levels);
			assertTrue(gm.scores > 0);
		}
	}

	@Test
	public void newGameLoadsLevelOneAndTheKeysMoveJumpAndThrow() throws Exception {
		play(null);
		assertEquals(1, gs.levels);
		// Level one loads 25 objects, 3 vines and a target of 3 gifts.
		assertEquals(25, Sprites.ldex);
		assertEquals(3, liani.ldex);
		assertEquals(3, gm.scores);
		final int start = gs.x + gm.hx;
		hold(Canvas.KEY_NUM6, "a step right", () -> gs.x + gm.hx >= start + 20, 2);
		hold(Canvas.KEY_NUM4, "a step left", () -> gs.x + gm.hx <= start, 2);
		jump();
		until("the hero in the air", () -> top() < 660, 1);
		// The jump must end exactly where it began, at a top of 670.
		until("the hero back on the branch", () -> !gm.prig && top() == 670, 4);
		hold(Canvas.KEY_STAR, "a throw", () -> gm.fire, 1);
		final int from = gm.fx;
		until("the knife flying", () -> gm.fx != from, 1);
	}

	@Test
	public void optionsSetVibrationAndMelodySoundsOrSilence() throws Exception {
		options(false, 1);
		assertFalse(gs.vibro);
		assertTrue(gs.sound);
		assertFalse(gs.melody);
		options(true, 2);
		assertTrue(gs.vibro);
		assertFalse(gs.sound);
		assertFalse(gs.melody);
		options(true, 0);
		assertTrue(gs.melody);
		assertFalse(gs.sound);
	}

	static void options(boolean vibration, int choice) throws InterruptedException {
		toMenu();
		pick("Options");
		shows(tn.options);
		// Vibration is the first box of its group, and the melody group's index picks the melody
		// at 0, sounds at 1 and silence at 2.
		tn.vibro.setSelectedIndex(0, vibration);
		tn.melody.setSelectedIndex(choice, true);
		tn.commandAction(tn.cmdBack, tn.options);
		shows(tn.menu);
	}

	@Test
	public void vinesAreClimbedUpWithTwoAndDownWithEight() throws Exception {
		play(null);
		gs.x = 200;
		// Each of the two presses is held until gs.zn returns to 0, which takes the hero to the
		// upper branches.
		for (int press = 0; press < 2; press++) hold(Canvas.KEY_NUM2, "the climb to pause", () -> gs.zn == 0, 10);
		until("the hero on the upper branches", () -> top() >= 508 && top() <= 516 && !gm.padaet, 1);
		hold(Canvas.KEY_NUM8, "the climb down", () -> top() == 670, 10);
		assertFalse(gm.padaet);
	}

	@Test
	public void z_exitDestroysTheMidlet() throws Exception {
		toMenu();
		pick("Exit");
		// The MIDlet counts as destroyed once MIDletBridge has no context left for it.
		until("the MIDlet destroyed", () -> MIDletBridge.getMIDletContext(tn) == null, 2);
	}
}
