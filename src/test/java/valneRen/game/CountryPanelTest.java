package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.data.Role;

class CountryPanelTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
	}

	/** Opens the page from the world map, as World's quick key does. */
	@BeforeEach
	void open() {
		UtilAPI.setIsTip(false);
		PageMain.setStatus(PageMain.STATUS_WORLD);
		PageMain.setTempStatus(PageMain.STATUS_WORLD);
		PageMain.setStatus(PageMain.STATUS_COUNTRY);
		CountryPanel.init();
		Net.take();
		Net.tick();
		run(2);
	}

	/** Runs the ticks: the screen takes this tick's input and draws, then the next tick starts. */
	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			CountryPanel.update();
			CountryPanel.draw();
			Net.tick();
		}
	}

	@Test
	void switchButtonAsksForOwnCountryAndReturnLeaves() {
		Role.setName("me");
		Net.tapCmd(CountryPanel.titleText, "CM_switch_btn");
		run(2);
		assertEquals(1, Net.take());
		String b = Net.body(5186);
		assertEquals(1, BaseIO.readByte(b));
		assertEquals("me", BaseIO.readUTF(b));

		// the wait for the answer over, the return button goes back to the world map
		UtilAPI.setIsTip(false);
		Net.tapCmd(CountryPanel.titleText, "CM_return_btn");
		run(2);
		assertEquals(PageMain.STATUS_SCENELOADING, PageMain.getStatus());
	}

	@Test
	void salaryIsRefusedToAPlayerWithoutOffice() {
		CountryPanel.setMainMenuIdx(1);
		run(2);
		assertEquals(1, CountryPanel.situationTab);
		// down from the tab row into the info panel, whose focus starts on the salary button
		CountryPanel.focusRow = 0;
		Net.key(2);
		run(1);
		String tip = Net.said(436, "di_提示官员领取");
		Net.key(65536);
		run(1);
		assertEquals(0, Net.take());
		assertEquals(tip, UtilAPI.TipResult);
	}
}
