/*
 * Opens the wallet and the screens it leads to, seeding wallet_content first because each screen
 * reads it in onCreate. Every navigation is checked with Screens.next, which resolves the started
 * intent through the manifest and builds the target. Card screens listen on a port, so each one is
 * closed with Screens.stop before another is built. Where a wallet lacks the enhanced licence, the
 * tests check that a tap starts nothing.
 */
package ca.fenvalin.ischool.propid;

import static ca.fenvalin.ischool.propid.Screens.image;
import static ca.fenvalin.ischool.propid.Screens.next;
import static ca.fenvalin.ischool.propid.Screens.set;
import static ca.fenvalin.ischool.propid.Screens.stop;
import static ca.fenvalin.ischool.propid.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The wallet and the screens that it leads to. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * Builds and resumes the screen with a default intent, for screens that read only preferences.
	 */
	private static <T extends android.app.Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	@Test
	public void myIdMenuOpensTheBieberWalletWithItsCardsAndLog() throws Exception {
		set("wallet_content", "Bieber");
		HelloAndroid id = open(HelloAndroid.class);
		shadowOf(id).clickMenuItem(id.myIdBtnId);
		WalletContents wallet = next(id, WalletContents.class).get();
		assertEquals(R.drawable.wallet_contents_scroll_4dl, image(wallet, R.id.wallet_contents_scroll_sc));
		// For the Bieber wallet this entry leads to the enhanced licence.
		wallet.findViewById(R.id.wallet_contents_scroll_sc).performClick();
		// stop connects once before stopping, so the card has surely started listening and its
		// socket is closed before the next card binds the port.
		stop(next(wallet, ID_card_DL_enh.class));
		wallet.findViewById(R.id.wallet_contents_scroll_dl).performClick();
		stop(next(wallet, ID_card_DL.class));
		wallet.findViewById(R.id.wallet_contents_scroll_hc).performClick();
		stop(next(wallet, ID_card_HC.class));
		// PropLog opens no socket, so it is not stopped.
		wallet.findViewById(R.id.wallet_contents_btn_idlog_).performClick();
		next(wallet, PropLog.class);
	}

	@Test
	public void ceraWalletHasNoEnhancedLicence() {
		set("wallet_content", "Cera");
		WalletContents wallet = open(WalletContents.class);
		wallet.findViewById(R.id.wallet_contents_scroll_sc).performClick();
		// getNextStartedActivity returns null when the tap started nothing, which is how a missing
		// card shows.
		assertNull(shadowOf(wallet).getNextStartedActivity());
	}

	@Test
	public void servicesInRangeOpensTheLcboRequirements() {
		set("wallet_content", "Cera");
		WalletContents wallet = open(WalletContents.class);
		wallet.findViewById(R.id.wallet_contents_btn_inrange_).performClick();
		ServicesInRange range = next(wallet, ServicesInRange.class).get();
		assertEquals(R.drawable.services_in_range_2b_bg_cera, image(range, R.id.services_in_range_background));
		range.findViewById(R.id.services_in_range_btn_lcbo).performClick();
		next(range, ServiceRequirementsLcbo.class);
	}

	@Test
	public void lcboRequirementsOpenTheLicenceAndForBieberTheEnhancedOne() throws Exception {
		set("wallet_content", "Bieber");
		ServiceRequirementsLcbo lcbo = open(ServiceRequirementsLcbo.class);
		lcbo.findViewById(R.id.service_requirements_scll_1drivers).performClick();
		// next checks that ID_card_DL is the resolved target and builds it from the started
		// intent, so its onCreate sees the same preferences.
		ActivityController<ID_card_DL> dl = next(lcbo, ID_card_DL.class);
		// The Bieber licence background shows that ID_card_DL's override ran after the parent had
		// set its own image.
		assertEquals(R.drawable.id_card_2e_bg_bieber, image(dl.get(), R.id.health_card_bg));
		stop(dl);
		lcbo.findViewById(R.id.service_requirements_2c_scroll_3_alt).performClick();
		ActivityController<ID_card_DL_enh> enhanced = next(lcbo, ID_card_DL_enh.class);
		// The enhanced screen ignores wallet_content and always shows this one image.
		assertEquals(R.drawable.id_card_2e_bg_bieber_fake, image(enhanced.get(), R.id.health_card_bg));
		stop(enhanced);
	}

	@Test
	public void lcboRequirementsForCeraOfferNoEnhancedLicence() {
		set("wallet_content", "Cera");
		ServiceRequirementsLcbo lcbo = open(ServiceRequirementsLcbo.class);
		// For Cera the third slot shows a different document image, and tapping its alternative
		// starts nothing.
		assertEquals(R.drawable.service_requirements_2c_scroll_passport_military, image(lcbo, R.id.service_requirements_2c_scroll_3));
		lcbo.findViewById(R.id.service_requirements_2c_scroll_3_alt).performClick();
		assertNull(shadowOf(lcbo).getNextStartedActivity());
	}

	@Test
	public void cardScreensShowTheWalletsHealthCardAndLicence() throws Exception {
		set("wallet_content", "Cera");
		ActivityController<ID_card_HC> hc = Robolectric.buildActivity(ID_card_HC.class).setup();
		// The parent card screen fills both the image and the text fields from wallet_content;
		// these are the Cera values.
		assertEquals(R.drawable.health_card_cera, image(hc.get(), R.id.health_card_bg));
		assertEquals("CERA MICHAEL", text(hc.get(), R.id.myId_last_name));
		assertEquals("1988/06/07", text(hc.get(), R.id.myId_dob));
		assertEquals("H343 - 74738 - 24592", text(hc.get(), R.id.myId_number));
		stop(hc);
		// Built only after stop(hc), because both card screens listen on the same port.
		ActivityController<ID_card_DL> dl = Robolectric.buildActivity(ID_card_DL.class).setup();
		assertEquals(R.drawable.id_card_2e_bg_cera, image(dl.get(), R.id.health_card_bg));
		stop(dl);
	}

	@Test
	public void receiptShowsTheAnswerAndLeadsToLogAndWallet() {
		set("wallet_content", "Bieber");
		set("status_response", "Face - Not Match");
		ID_Receipt receipt = open(ID_Receipt.class);
		// A stored status of "Face - Not Match" selects the face receipt image.
		assertEquals(R.drawable.transaction_receipt_3f_receipt_3_face, image(receipt, R.id.id_receipt_content));
		// Only non-emptiness is checked, since the shown date and time are not fixed.
		assertFalse(text(receipt, R.id.id_receipt_date_time).isEmpty());
		receipt.findViewById(R.id.id_receipt_btn_log).performClick();
		next(receipt, PropLog.class);
		receipt.findViewById(R.id.id_receipt_btn_wallet).performClick();
		next(receipt, WalletContents.class);
	}
}
