/*
 * Builds ID_card_HC, which listens on ID_card_HC.SERVERPORT, and plays the server's side. answer
 * connects and sends one line. idleUntil pumps the main looper until the screen's reaction shows
 * in preferences, views, toasts or started activities. The send test instead binds port 8080
 * itself and reads what the screen transmits. Each test pauses and stops the card before it ends.
 */
package ca.fenvalin.ischool.propid;

import static ca.fenvalin.ischool.propid.Screens.connect;
import static ca.fenvalin.ischool.propid.Screens.get;
import static ca.fenvalin.ischool.propid.Screens.idleUntil;
import static ca.fenvalin.ischool.propid.Screens.image;
import static ca.fenvalin.ischool.propid.Screens.next;
import static ca.fenvalin.ischool.propid.Screens.set;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sending a card to the LCBO and its answer; the test plays the authenticator. */
@RunWith(RobolectricTestRunner.class)
public class ID_card_HCTest {
	/** Sends an answer line to the card screen's listener, which closes the connection when the answer ends. */
	private static void answer(String line) throws Exception {
		// connect retries for about 10 s, which covers the time the screen needs to start
		// listening.
		try (Socket authenticator = connect()) {
			new PrintWriter(authenticator.getOutputStream(), true).println(line);
			// Shutting down output ends the stream, so the screen's read of the answer line
			// completes.
			authenticator.shutdownOutput();
			authenticator.setSoTimeout(10000);
			// Reading -1 proves the screen closed its side after the answer. The 10 s timeout
			// turns a hang into a failure.
			assertEquals(-1, authenticator.getInputStream().read());
		}
	}

	@Test
	public void anAcceptedAnswerSetsTheButtonAndOpensTheReceipt() throws Exception {
		ActivityController<ID_card_HC> card = Robolectric.buildActivity(ID_card_HC.class).setup();
		answer("RESPONSE - ACCEPTED");
		// The answer is handled asynchronously, so the looper is pumped until "Accepted" has been
		// stored.
		idleUntil(() -> "Accepted".equals(get("status_response")));
		assertEquals(R.drawable.id_card_2e_btn_accepted, image(card.get(), R.id.id_card_btn_sendto_lcbo));
		// The receipt may start after the status appears, so it gets its own wait.
		idleUntil(() -> shadowOf(card.get()).peekNextStartedActivity() != null);
		ID_Receipt receipt = next(card.get(), ID_Receipt.class).get();
		// The receipt picks its image from the stored status.
		assertEquals(R.drawable.transaction_receipt_3f_receipt_2_accepted, image(receipt, R.id.id_receipt_content));
		card.pause().stop();
	}

	@Test
	public void sendShowsVerifyingAndSendsTheCardToTheServer() throws Exception {
		set("serverIp", "127.0.0.1");
		set("wallet_content", "Bieber");
		// The test is the server here, reached through the serverIp stored above.
		try (ServerSocket authenticator = new ServerSocket(8080, 1, InetAddress.getByName("127.0.0.1"))) {
			authenticator.setSoTimeout(10000);
			ActivityController<ID_card_HC> card = Robolectric.buildActivity(ID_card_HC.class).setup();
			card.get().findViewById(R.id.id_card_btn_sendto_lcbo).performClick();
			// Idling the main looper applies any queued view update before the button image is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.drawable.id_card_2e_btn_verifying, image(card.get(), R.id.id_card_btn_sendto_lcbo));
			try (Socket phone = authenticator.accept()) {
				assertEquals("xxxxxxxxxBieber", new BufferedReader(new InputStreamReader(phone.getInputStream())).readLine());
			}
			card.pause().stop();
		}
	}

	@Test
	public void anAnswerThatIsNoneOfTheFourStoresNoStatus() throws Exception {
		ActivityController<ID_card_HC> card = Robolectric.buildActivity(ID_card_HC.class).setup();
		answer("RESPONSE - MAYBE");
		// An unrecognized answer raises an INFO toast with the raw line and leaves status_response
		// unset, so it reads as empty.
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("INFO: RESPONSE - MAYBE", ShadowToast.getTextOfLatestToast());
		assertEquals("", get("status_response"));
		// the receipt follows all the same; wait for it, so that no message outlives the test
		idleUntil(() -> shadowOf(card.get()).peekNextStartedActivity() != null);
		card.pause().stop();
	}
}
