/*
 * Drives HelloAndroid under Robolectric, seeding preferences with Screens.set before start so that
 * onCreate reads them. Menu items are clicked through the shadow. Screens.next then follows the
 * started intent to check which screen opens, and the tests check what it stores or shows. The
 * network tests bind a loopback ServerSocket on port 8080 to receive what the ID screen sends.
 */
package ca.fenvalin.ischool.propid;

import static ca.fenvalin.ischool.propid.Screens.get;
import static ca.fenvalin.ischool.propid.Screens.image;
import static ca.fenvalin.ischool.propid.Screens.next;
import static ca.fenvalin.ischool.propid.Screens.set;
import static ca.fenvalin.ischool.propid.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ID screen and the screens of its menu. */
@RunWith(RobolectricTestRunner.class)
public class HelloAndroidTest {
	/**
	 * setup brings the activity to resumed, so its views are filled before any assertion runs.
	 */
	private static HelloAndroid start() {
		return Robolectric.buildActivity(HelloAndroid.class).setup().get();
	}

	@Test
	public void idScreenShowsOrWithholdsEachFieldByItsFlag() {
		set("myId_name_display", "0");
		set("myId_birthday_display", "1");
		HelloAndroid id = start();
		// The name flag at "0" gives the withheld marker and the birthday flag at "1" shows the
		// date. The number, with no flag stored, stays empty.
		assertEquals("* withheld *", text(id, R.id.myId_first_name));
		assertEquals(" 1986/01/21 ", text(id, R.id.myId_dob));
		assertEquals("", text(id, R.id.myId_number));
	}

	@Test
	public void servicesMenuPicksAPlaceThatTheIdScreenShows() {
		ActivityController<HelloAndroid> controller = Robolectric.buildActivity(HelloAndroid.class).setup();
		// placesBtnId is an instance field of the activity, so the menu item id is read from the
		// running screen.
		shadowOf(controller.get()).clickMenuItem(controller.get().placesBtnId);
		ShowPlaces places = next(controller.get(), ShowPlaces.class).get();
		places.findViewById(R.id.canada_post).performClick();
		assertTrue(places.isFinishing());
		// The pause, stop and restart cycle makes HelloAndroid run its restart path, after which
		// it shows the place chosen in ShowPlaces.
		controller.pause().stop().restart().resume();
		assertEquals("PROP-ID*: CA POST", text(controller.get(), R.id.myId_type));
		assertEquals("Mr. Android", text(controller.get(), R.id.myId_first_name));
		assertEquals(" 12 - 34 Sample Street", text(controller.get(), R.id.myId_address1));
		assertEquals("", text(controller.get(), R.id.myId_dob));

		shadowOf(controller.get()).clickMenuItem(controller.get().placesBtnId);
		places = next(controller.get(), ShowPlaces.class).get();
		// The second button also finishes with RESULT_OK. Only the result code is checked here.
		places.findViewById(R.id.Button02).performClick();
		assertTrue(places.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
	}

	@Test
	public void photoTapSendsTheIdToTheStoredServerAndNothingWithoutOne() throws Exception {
		set("myId_name_display", "1");
		set("myId_address_display", "0");
		set("myId_height_display", "1");
		// A backlog of 1 and the loopback bind keep the listener local. The 1 s timeout makes the
		// expected silence fail fast instead of hanging.
		try (ServerSocket authenticator = new ServerSocket(8080, 1, InetAddress.getByName("127.0.0.1"))) {
			authenticator.setSoTimeout(1000);
			HelloAndroid id = start();
			id.findViewById(R.id.photo_id).performClick();
			try {
				// With no serverIp stored nothing should connect, so only a SocketTimeoutException
				// lets the test go on.
				authenticator.accept();
				fail("sent with no server IP");
			} catch (SocketTimeoutException expected) {
			}

			set("serverIp", "127.0.0.1");
			id.findViewById(R.id.photo_id).performClick();
			// The longer wait allows for the send completing some time after the click returns.
			authenticator.setSoTimeout(10000);
			try (Socket phone = authenticator.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(phone.getInputStream()));
				assertEquals("PROP-ID: DL TRANSMIT AN0280701", in.readLine());
				assertEquals("101", in.readLine());
			}
		}
	}

	@Test
	public void encryptedIdStaysHiddenUntilThePhotoIsTapped() {
		set("encrypted_ID", "1");
		set("myId_name_display", "1");
		HelloAndroid id = start();
		assertEquals("PROP-ID: ENCRYPTED", text(id, R.id.myId_type));
		assertEquals("", text(id, R.id.myId_first_name));
		assertEquals(R.drawable.drivers_licence_encrypted, image(id, R.drawable.blank_id));

		// The tap resets the stored flag and redraws the fields at once, with no restart needed to
		// see the name.
		id.findViewById(R.id.photo_id).performClick();
		assertEquals("0", get("encrypted_ID"));
		assertEquals("Mr. Android", text(id, R.id.myId_first_name));
		assertEquals(R.drawable.dl_transparent_white, image(id, R.drawable.blank_id));
	}

	@Test
	public void serviceModeStoresEachSettingAndReturns() {
		HelloAndroid id = start();
		// Each row holds the button to click, the key it writes and the expected value. The server
		// field is filled on every pass but matters only for the first row.
		Object[][] settings = {
				{ R.id.store_serverIp, "serverIp", "127.0.0.1" },
				{ R.id.set_wallet_content_biber, "wallet_content", "Bieber" },
				{ R.id.set_wallet_content_cera, "wallet_content", "Cera" },
				{ R.id.write_tag, "encrypted_ID", "1" } };
		for (Object[] setting : settings) {
			// Options finishes after each click, so every pass opens the menu again to get a fresh
			// instance.
			shadowOf(id).clickMenuItem(id.optionsBtnId);
			Options options = next(id, Options.class).get();
			((EditText) options.findViewById(R.id.server_ip)).setText("127.0.0.1");
			options.findViewById((Integer) setting[0]).performClick();
			assertTrue(options.isFinishing());
			// Both wallet rows write the same key, so each check sees only the value just stored.
			assertEquals(setting[2], get((String) setting[1]));
		}
	}

	@Test
	public void logMenuShowsTheLastAnswerAndLeadsToTheWallet() {
		set("wallet_content", "Cera");
		set("status_response", "Denied");
		HelloAndroid id = start();
		shadowOf(id).clickMenuItem(id.logBtnId);
		PropLog log = next(id, PropLog.class).get();
		assertEquals("Denied", text(log, R.id.LogView));
		assertEquals(R.drawable.id_transaction_2g_bg_cera, image(log, R.id.transaction_log_background));
		log.findViewById(R.id.transaction_btn_wallet).performClick();
		// next fails unless the started intent resolves to WalletContents and the screen can be
		// built from it.
		next(log, WalletContents.class);
	}
}
